/*
 * Lists the event sources as protobuf enum values and maps wire numbers back to constants;
 * ConnectivityEvent stores the number from getNumber and checks incoming numbers through the
 * verifier returned by internalGetVerifier.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.Internal;

public enum ConnectivityEvent$EventSource implements Internal.EnumLite {
  /**
   * Numbers run 0 to 12 without gaps, so each constant's ordinal matches its number here; code
   * should still use getNumber, not ordinal.
   */
  UNSPECIFIED(0),
  CONNECTIVITY_MONITOR(1),
  PERFSTAT(2),
  PIXEL_SATELLITE_SERVICE(3),
  PIXEL_IMSMEDIA_SERVICE(4),
  STARGATE(5),
  SCONE_SATELLITE_SERVICE(6),
  PARIS(7),
  PIXEL_QNS_SERVICE(8),
  PIXEL_IWLAN_SERVICE(9),
  PIXEL_EUICC(10),
  DROPBOX(11),
  PIXEL_IMSSTACK_SERVICE(12),
  ;

  private static final Internal.EnumLiteMap internalValueMap = new Internal.EnumLiteMap() {
    @Override
    public ConnectivityEvent$EventSource findValueByNumber(int number) {
      return ConnectivityEvent$EventSource.forNumber(number);
    }
  };

  private final int value;

  @Override
  public final int getNumber() {
    return value;
  }

  /**
   * Returns null for any number without a case, such as 13 or -1; a new constant needs a matching
   * case here or the verifier rejects its number.
   */
  public static ConnectivityEvent$EventSource forNumber(final int value) {
    switch (value) {
      case 0: {
        return UNSPECIFIED;
      }
      case 1: {
        return CONNECTIVITY_MONITOR;
      }
      case 2: {
        return PERFSTAT;
      }
      case 3: {
        return PIXEL_SATELLITE_SERVICE;
      }
      case 4: {
        return PIXEL_IMSMEDIA_SERVICE;
      }
      case 5: {
        return STARGATE;
      }
      case 6: {
        return SCONE_SATELLITE_SERVICE;
      }
      case 7: {
        return PARIS;
      }
      case 8: {
        return PIXEL_QNS_SERVICE;
      }
      case 9: {
        return PIXEL_IWLAN_SERVICE;
      }
      case 10: {
        return PIXEL_EUICC;
      }
      case 11: {
        return DROPBOX;
      }
      case 12: {
        return PIXEL_IMSSTACK_SERVICE;
      }
    }
    return null;
  }

  public static Internal.EnumVerifier internalGetVerifier() {
    return ConnectivityEvent$EventSource$EventSourceVerifier.INSTANCE;
  }

  ConnectivityEvent$EventSource(final int value) {
    this.value = value;
  }
}
