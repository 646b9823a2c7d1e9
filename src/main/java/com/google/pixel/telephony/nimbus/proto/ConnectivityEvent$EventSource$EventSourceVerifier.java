/*
 * Answers the protobuf runtime's enum range check for event sources by delegating to forNumber, so
 * exactly the numbers 0 through 12 count as valid.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.Internal;

final class ConnectivityEvent$EventSource$EventSourceVerifier implements Internal.EnumVerifier {
  static final Internal.EnumVerifier INSTANCE;
  static {
    INSTANCE = new ConnectivityEvent$EventSource$EventSourceVerifier();
  }

  private ConnectivityEvent$EventSource$EventSourceVerifier() {}

  @Override
  public boolean isInRange(int number) {
    return ConnectivityEvent$EventSource.forNumber(number) != null;
  }
}
