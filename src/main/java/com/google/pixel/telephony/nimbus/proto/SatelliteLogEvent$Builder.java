/*
 * Builds SatelliteLogEvent messages. setLogMessage calls copyOnWrite before writing, so messages
 * built earlier keep their text, and returns the builder for chaining.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class SatelliteLogEvent$Builder
    extends GeneratedMessageLite.Builder<SatelliteLogEvent, SatelliteLogEvent$Builder> {
  SatelliteLogEvent$Builder() {
    super(SatelliteLogEvent.DEFAULT_INSTANCE);
  }

  public SatelliteLogEvent$Builder setLogMessage(String value) {
    copyOnWrite();
    instance.setLogMessage(value);
    return this;
  }
}
