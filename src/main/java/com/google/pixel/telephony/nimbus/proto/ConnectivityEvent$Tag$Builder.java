/*
 * Builds ConnectivityEvent$Tag messages from that type's default instance, with no setters of its
 * own.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class ConnectivityEvent$Tag$Builder extends GeneratedMessageLite.Builder {
  ConnectivityEvent$Tag$Builder() {
    super(ConnectivityEvent$Tag.DEFAULT_INSTANCE);
  }
}
