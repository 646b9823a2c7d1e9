/*
 * Delegates the protobuf enum range check to EventType.forNumber, so a number passes only if it
 * names a constant, e.g. 1013 passes and 4 fails.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.Internal;

final class ConnectivityEvent$EventType$EventTypeVerifier implements Internal.EnumVerifier {
  static final Internal.EnumVerifier INSTANCE;
  static {
    INSTANCE = new ConnectivityEvent$EventType$EventTypeVerifier();
  }

  private ConnectivityEvent$EventType$EventTypeVerifier() {}

  @Override
  public boolean isInRange(int number) {
    return ConnectivityEvent$EventType.forNumber(number) != null;
  }
}
