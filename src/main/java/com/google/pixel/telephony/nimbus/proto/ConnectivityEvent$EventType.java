/*
 * Lists the event types as protobuf enum values with sparse, hand-assigned numbers and maps wire
 * numbers back to constants through a switch. ConnectivityEvent uses this one enum for both its
 * type_ and subtype_ fields: setType stores getNumber, and the verifier from internalGetVerifier
 * is paired with each of the two fields in its message info, so a number is valid for either field
 * only when forNumber knows it. Declaration order and number are independent, so ordinal values
 * must not stand in for wire numbers.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.Internal;

/**
 * Numbering skips values, so range checks cannot be written as min/max comparisons; only forNumber
 * decides which numbers are defined.
 */
public enum ConnectivityEvent$EventType implements Internal.EnumLite {
  /**
   * Metadata with an unknown event type.
   */
  UNKNOWN(0),
  /**
   * Below 1000 the defined numbers are 0 to 3, 9, 11 to 16, 18, 21 to 23 and 25 to 62; 4 to 8, 10,
   * 17, 19, 20 and 24 have no constant.
   */
  DATA_SETUP_FAILURE(1),
  NO_IMS_REGISTRATION(2),
  CALL_DROP(3),
  /**
   * Here ordinal and number part ways: this is the fifth constant, ordinal 4, yet its number is 9,
   * and forNumber(4) returns null.
   */
  DATA_STALL_NO_RX(9),
  NO_WFC_REGISTRATION(11),
  MMSSMS_DB_LOST(12),
  PROCESS_CRASH(13),
  LINE1_NUMBER_ERROR(14),
  BAD_CALL_QUALITY(15),
  TELEPHONY_DEBUG_EVENT(16),
  RADIO_ISSUE(18),
  CALL_QUALITY_FEEDBACK(21),
  FIRST_PARTY_BUGREPORT(22),
  CALL_WITH_SSR(23),
  QCRIL_ISSUE(25),
  CBRS_DATA_DROP(26),
  PARIS_JOB_LOOP(27),
  PARIS_FAILED_DOWNLOAD(28),
  CARRIER_CONFIG_FAILURE(29),
  OPPORTUNISTIC_DATA_FAILURE(30),
  COVERAGE_FILE_FAILURE(31),
  PARIS_CARRIER_CONFIG_OUT_OF_SYNC(32),
  SMS_FAILURE(33),
  MMS_FAILURE(34),
  PARIS_FAILED_PHENOTYPE_COMMIT(35),
  IMS_DEBUG_EVENT(36),
  WIFI_CONFIG_OTA_FAILURE(37),
  INCORRECT_NETWORK_CAPABILITY(38),
  UI_MODULE_NOTIFICATION_INFO(39),
  NORMAL_CALL_END(40),
  CALL_SETUP_FAILURE(41),
  VOIMS_OPT_IN_INFO(42),
  IMS_REGISTRATION_STUCK(43),
  IMS_VOICE_CAPABILITY_LOST(44),
  REPEATED_FALLBACK_TO_CS_CALL(45),
  EXTREME_CALL_DROP(46),
  CALL_STATS_ANOMALY_EVENT(47),
  QNS_DEBUG_EVENT(48),
  IMS_FAILURE_PLMN_BLOCKED(49),
  SIM_ISSUE(50),
  VOWIFI_POWER_OPTIMISER_PER_DAY_INFO(51),
  SATELLITE_DEBUG_EVENT(52),
  LONG_CALL_SETUP_DELAY(53),
  UNDETECTED_SIM_ISSUE(54),
  ESIM_DOWNLOAD_FAILURE(55),
  ESIM_TRANSFER_FAILURE(56),
  RIL_ISSUE(57),
  AUTO_ON_WIFI_FOR_EMERGENCY_CALL(58),
  QNS_WFC_REGISTRATION_FAILURE(59),
  QNS_WFC_FAILURE_DETECTION_INFO(60),
  SCONE_PHENOTYPE_ERROR(61),
  IMS_MEDIA_ANOMALY(62),
  /**
   * Numbers from here on jump in blocks: 1000 to 1024 lacking 1001, 1009, 1011 and 1016, then 2001
   * to 2009, then single values or short runs from 3000 up to 10000.
   */
  SERVICE_STATE_CHANGED(1000),
  PRECISE_CALL_STATE_CHANGED(1002),
  DEFAULT_CONNECTION_STATE_CHANGED(1003),
  CS_CALL_DISCONNECT_CAUSE_CHANGED(1004),
  CALL_ATTRIBUTE_CHANGED(1005),
  CARRIER_CONFIG_UPDATED(1006),
  MARGINAL_COVERAGE_INDICATION(1007),
  RADIO_LINK_DEGRADED_INDICATION(1008),
  CONGESTION_STATUS_INDICATION(1010),
  IMS_CALL_DISCONNECT_CAUSE_CHANGED(1012),
  IMS_REGISTERED(1013),
  IMS_UNREGISTERED(1014),
  IMS_CONNECTION_STATE_CHANGED(1015),
  IMS_REGISTERING(1017),
  RADIO_POWER_CHANGED(1018),
  IMS_CAPABILITY_CHANGED(1019),
  EMERGENCY_CONNECTION_STATE_CHANGED(1020),
  DATA_SUBSCRIPTION_CHANGED(1021),
  SIM_STATE_CHANGED(1022),
  DATA_ENABLED_CHANGED(1023),
  THERMAL_STATUS_CHANGED(1024),
  /**
   * This block starts at 2001, not 2000; forNumber(2000) returns null.
   */
  IDLE_STATE_CHANGED(2001),
  BATTERY_POWER_SAVE_MODE_CHANGED(2002),
  WIFI_SETTINGS_CHANGED(2003),
  DATA_ROAMING_SETTINGS_CHANGED(2004),
  AIRPLANE_MODE_SETTINGS_CHANGED(2005),
  WFC_ENABLED_SETTINGS_CHANGED(2006),
  WFC_MODE_SETTINGS_CHANGED(2007),
  WFC_ENABLED_IN_ROAMING_SETTINGS_CHANGED(2008),
  WFC_MODE_IN_ROAMING_SETTINGS_CHANGED(2009),
  RELAY_METRIC(3000),
  SATELLITE_METRICS(3001),
  /**
   * 4000 to 4002 is a contiguous run of three; 4003 through 4099 are undefined.
   */
  SATELLITE_LOG_EVENT(4000),
  SATELLITE_LOG_STARGATE(4001),
  SATELLITE_LOG_SCONE(4002),
  IMSMEDIA_METRICS(4100),
  PARIS_EVENT(4200),
  PERSONALISED_CALL_METRIC(5000),
  TELECOMM_EVENT(6000),
  QNS_METRICS(7000),
  IWLAN_METRICS(8000),
  ESIM_METRICS(8100),
  DROPBOX_LOG_ENTRY(8200),
  IMSSTACK_LOG(8300),
  /**
   * The largest number; a new constant needs both an entry in this list and a case in forNumber,
   * or parsed events carrying its number fail the verifier check.
   */
  EMERGENCY_CALL(10000),
  ;

  /**
   * Adapts forNumber to the protobuf EnumLiteMap interface, so undefined numbers yield null here
   * too.
   */
  private static final Internal.EnumLiteMap internalValueMap = new Internal.EnumLiteMap() {
    @Override
    public ConnectivityEvent$EventType findValueByNumber(int number) {
      return ConnectivityEvent$EventType.forNumber(number);
    }
  };

  /**
   * The wire number passed to the constructor; it is fixed per constant and unrelated to
   * ordinal().
   */
  private final int value;

  /**
   * Returns the number written to the wire, e.g. 1013 for IMS_REGISTERED;
   * ConnectivityEvent.setType stores this value in type_.
   */
  @Override
  public final int getNumber() {
    return value;
  }

  /**
   * Maps a wire number to its constant with one switch case per constant; any number without a
   * case, including gaps such as 4, 17 or 1001, negative numbers and anything above 10000, drops
   * out of the switch and returns null, which the verifier turns into out of range.
   */
  public static ConnectivityEvent$EventType forNumber(final int value) {
    // Worked example: 1013 matches its case and returns IMS_REGISTERED, while 1016 matches none
    // and reaches the final return null.
    switch (value) {
      case 0: {
        return UNKNOWN;
      }
      case 1: {
        return DATA_SETUP_FAILURE;
      }
      case 2: {
        return NO_IMS_REGISTRATION;
      }
      case 3: {
        return CALL_DROP;
      }
      // The first gap in numbering: after case 3 the next case is 9.
      case 9: {
        return DATA_STALL_NO_RX;
      }
      case 11: {
        return NO_WFC_REGISTRATION;
      }
      case 12: {
        return MMSSMS_DB_LOST;
      }
      case 13: {
        return PROCESS_CRASH;
      }
      case 14: {
        return LINE1_NUMBER_ERROR;
      }
      case 15: {
        return BAD_CALL_QUALITY;
      }
      case 16: {
        return TELEPHONY_DEBUG_EVENT;
      }
      case 18: {
        return RADIO_ISSUE;
      }
      case 21: {
        return CALL_QUALITY_FEEDBACK;
      }
      case 22: {
        return FIRST_PARTY_BUGREPORT;
      }
      case 23: {
        return CALL_WITH_SSR;
      }
      case 25: {
        return QCRIL_ISSUE;
      }
      case 26: {
        return CBRS_DATA_DROP;
      }
      case 27: {
        return PARIS_JOB_LOOP;
      }
      case 28: {
        return PARIS_FAILED_DOWNLOAD;
      }
      case 29: {
        return CARRIER_CONFIG_FAILURE;
      }
      case 30: {
        return OPPORTUNISTIC_DATA_FAILURE;
      }
      case 31: {
        return COVERAGE_FILE_FAILURE;
      }
      case 32: {
        return PARIS_CARRIER_CONFIG_OUT_OF_SYNC;
      }
      case 33: {
        return SMS_FAILURE;
      }
      case 34: {
        return MMS_FAILURE;
      }
      case 35: {
        return PARIS_FAILED_PHENOTYPE_COMMIT;
      }
      case 36: {
        return IMS_DEBUG_EVENT;
      }
      case 37: {
        return WIFI_CONFIG_OTA_FAILURE;
      }
      case 38: {
        return INCORRECT_NETWORK_CAPABILITY;
      }
      case 39: {
        return UI_MODULE_NOTIFICATION_INFO;
      }
      case 40: {
        return NORMAL_CALL_END;
      }
      case 41: {
        return CALL_SETUP_FAILURE;
      }
      case 42: {
        return VOIMS_OPT_IN_INFO;
      }
      case 43: {
        return IMS_REGISTRATION_STUCK;
      }
      case 44: {
        return IMS_VOICE_CAPABILITY_LOST;
      }
      case 45: {
        return REPEATED_FALLBACK_TO_CS_CALL;
      }
      case 46: {
        return EXTREME_CALL_DROP;
      }
      case 47: {
        return CALL_STATS_ANOMALY_EVENT;
      }
      case 48: {
        return QNS_DEBUG_EVENT;
      }
      case 49: {
        return IMS_FAILURE_PLMN_BLOCKED;
      }
      case 50: {
        return SIM_ISSUE;
      }
      case 51: {
        return VOWIFI_POWER_OPTIMISER_PER_DAY_INFO;
      }
      case 52: {
        return SATELLITE_DEBUG_EVENT;
      }
      case 53: {
        return LONG_CALL_SETUP_DELAY;
      }
      case 54: {
        return UNDETECTED_SIM_ISSUE;
      }
      case 55: {
        return ESIM_DOWNLOAD_FAILURE;
      }
      case 56: {
        return ESIM_TRANSFER_FAILURE;
      }
      case 57: {
        return RIL_ISSUE;
      }
      case 58: {
        return AUTO_ON_WIFI_FOR_EMERGENCY_CALL;
      }
      case 59: {
        return QNS_WFC_REGISTRATION_FAILURE;
      }
      case 60: {
        return QNS_WFC_FAILURE_DETECTION_INFO;
      }
      case 61: {
        return SCONE_PHENOTYPE_ERROR;
      }
      case 62: {
        return IMS_MEDIA_ANOMALY;
      }
      // Cases jump from 62 to 1000, so every number from 63 to 999 is undefined.
      case 1000: {
        return SERVICE_STATE_CHANGED;
      }
      case 1002: {
        return PRECISE_CALL_STATE_CHANGED;
      }
      case 1003: {
        return DEFAULT_CONNECTION_STATE_CHANGED;
      }
      case 1004: {
        return CS_CALL_DISCONNECT_CAUSE_CHANGED;
      }
      case 1005: {
        return CALL_ATTRIBUTE_CHANGED;
      }
      case 1006: {
        return CARRIER_CONFIG_UPDATED;
      }
      case 1007: {
        return MARGINAL_COVERAGE_INDICATION;
      }
      case 1008: {
        return RADIO_LINK_DEGRADED_INDICATION;
      }
      case 1010: {
        return CONGESTION_STATUS_INDICATION;
      }
      case 1012: {
        return IMS_CALL_DISCONNECT_CAUSE_CHANGED;
      }
      case 1013: {
        return IMS_REGISTERED;
      }
      case 1014: {
        return IMS_UNREGISTERED;
      }
      case 1015: {
        return IMS_CONNECTION_STATE_CHANGED;
      }
      case 1017: {
        return IMS_REGISTERING;
      }
      case 1018: {
        return RADIO_POWER_CHANGED;
      }
      case 1019: {
        return IMS_CAPABILITY_CHANGED;
      }
      case 1020: {
        return EMERGENCY_CONNECTION_STATE_CHANGED;
      }
      case 1021: {
        return DATA_SUBSCRIPTION_CHANGED;
      }
      case 1022: {
        return SIM_STATE_CHANGED;
      }
      case 1023: {
        return DATA_ENABLED_CHANGED;
      }
      case 1024: {
        return THERMAL_STATUS_CHANGED;
      }
      // No case covers 1025 through 2000; this block runs 2001 to 2009 without gaps.
      case 2001: {
        return IDLE_STATE_CHANGED;
      }
      case 2002: {
        return BATTERY_POWER_SAVE_MODE_CHANGED;
      }
      case 2003: {
        return WIFI_SETTINGS_CHANGED;
      }
      case 2004: {
        return DATA_ROAMING_SETTINGS_CHANGED;
      }
      case 2005: {
        return AIRPLANE_MODE_SETTINGS_CHANGED;
      }
      case 2006: {
        return WFC_ENABLED_SETTINGS_CHANGED;
      }
      case 2007: {
        return WFC_MODE_SETTINGS_CHANGED;
      }
      case 2008: {
        return WFC_ENABLED_IN_ROAMING_SETTINGS_CHANGED;
      }
      case 2009: {
        return WFC_MODE_IN_ROAMING_SETTINGS_CHANGED;
      }
      case 3000: {
        return RELAY_METRIC;
      }
      case 3001: {
        return SATELLITE_METRICS;
      }
      case 4000: {
        return SATELLITE_LOG_EVENT;
      }
      case 4001: {
        return SATELLITE_LOG_STARGATE;
      }
      case 4002: {
        return SATELLITE_LOG_SCONE;
      }
      case 4100: {
        return IMSMEDIA_METRICS;
      }
      case 4200: {
        return PARIS_EVENT;
      }
      case 5000: {
        return PERSONALISED_CALL_METRIC;
      }
      case 6000: {
        return TELECOMM_EVENT;
      }
      case 7000: {
        return QNS_METRICS;
      }
      case 8000: {
        return IWLAN_METRICS;
      }
      case 8100: {
        return ESIM_METRICS;
      }
      case 8200: {
        return DROPBOX_LOG_ENTRY;
      }
      case 8300: {
        return IMSSTACK_LOG;
      }
      // The highest defined number; 8301 through 9999 and everything above 10000 return null.
      case 10000: {
        return EMERGENCY_CALL;
      }
    }
    // Null, not an exception, signals an undefined number; callers such as the verifier test for
    // null.
    return null;
  }

  /**
   * Returns the shared singleton verifier, which ConnectivityEvent's message info lists after both
   * type_ and subtype_, so each field is checked by the same rule.
   */
  public static Internal.EnumVerifier internalGetVerifier() {
    return ConnectivityEvent$EventType$EventTypeVerifier.INSTANCE;
  }

  /**
   * Enum constructors are implicitly private, so the numbers are set only by the constant
   * declarations above.
   */
  ConnectivityEvent$EventType(final int value) {
    this.value = value;
  }
}
