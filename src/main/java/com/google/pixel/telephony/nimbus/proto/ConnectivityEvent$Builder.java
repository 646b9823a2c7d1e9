/*
 * Builds ConnectivityEvent messages by editing a copy of the default instance. Each setter calls
 * copyOnWrite first, so a message already built from this builder keeps its values, then writes to
 * instance and returns the builder for chaining.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Builder for ConnectivityEvent. Extensions are set through the inherited setExtension.
 */
public final class ConnectivityEvent$Builder
    extends GeneratedMessageLite.ExtendableBuilder<ConnectivityEvent, ConnectivityEvent$Builder> {
  ConnectivityEvent$Builder() {
    super(ConnectivityEvent.DEFAULT_INSTANCE);
  }

  public ConnectivityEvent$Builder setEventTimestampMs(long value) {
    copyOnWrite();
    instance.setEventTimestampMs(value);
    return this;
  }

  public ConnectivityEvent$Builder setSource(ConnectivityEvent$EventSource value) {
    copyOnWrite();
    instance.setSource(value);
    return this;
  }

  public ConnectivityEvent$Builder setType(ConnectivityEvent$EventType value) {
    copyOnWrite();
    instance.setType(value);
    return this;
  }
}
