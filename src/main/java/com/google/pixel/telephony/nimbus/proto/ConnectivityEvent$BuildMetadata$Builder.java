/*
 * Builds ConnectivityEvent$BuildMetadata messages from that type's default instance, with no
 * setters of its own.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class ConnectivityEvent$BuildMetadata$Builder extends GeneratedMessageLite.Builder {
  ConnectivityEvent$BuildMetadata$Builder() {
    super(ConnectivityEvent$BuildMetadata.DEFAULT_INSTANCE);
  }
}
