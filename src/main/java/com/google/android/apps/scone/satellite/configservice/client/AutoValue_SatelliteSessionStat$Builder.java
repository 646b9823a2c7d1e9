/*
 * Collects the thirty properties of a SatelliteSessionStat one setter at a time, and hands them to
 * the AutoValue_SatelliteSessionStat constructor only once every one has been set. Each setter
 * stores its value, ORs its own bit into setBits and returns the builder for chaining. build
 * either constructs the value or throws IllegalStateException naming each property still unset.
 * Setting a value to 0 or false counts as set, because the bits record what was supplied, not the
 * values.
 */
package com.google.android.apps.scone.satellite.configservice.client;

/**
 * Fields below are declared in alphabetical order, while bits, setters and constructor arguments
 * follow property order; go by the bit a setter ORs in, not by where its field is declared.
 */
final class AutoValue_SatelliteSessionStat$Builder extends SatelliteSessionStat$Builder {

  private long endActivateNtnProfileTimeMillis;

  private long endActivateTnProfileTimeMillis;

  private long endDeactivateNtnProfileTimeMillis;

  private long endDeactivateTnProfileTimeMillis;

  private long endEfsSyncToNtnModeTimeMillis;

  private long endEfsSyncToTnModeTimeMillis;

  private long endFetchSatelliteConfigFromSconeTimeMillis;

  private long endFirstImageSwitchtoNtnAndSetupMillis;

  private long endLastImageSwitchtoTnAndRestoreMillis;

  private long endSatSessionTimestampMillis;

  private long endSwitchToNtnImageTimeMillis;

  private long endSwitchToTnImageTimeMillis;

  private long endWaitForRadioOnTimeAfterNtnImageMillis;

  private long endWaitForRadioOnTimeAfterTnImageMillis;

  private long firstModemConnectedStateTimestampMillis;

  /**
   * Unset longs and booleans hold 0 and false by default, but build reads the fields only when
   * every bit is set, so these defaults never reach a built value.
   */
  private boolean isDemoMode;

  private boolean isEmergency;

  private boolean isFailedSession;

  private long startActivateNtnProfileTimeMillis;

  private long startActivateTnProfileTimeMillis;

  private long startDeactivateNtnProfileTimeMillis;

  private long startDeactivateTnProfileTimeMillis;

  private long startEfsSyncToNtnModeTimeMillis;

  private long startEfsSyncToTnModeTimeMillis;

  private long startFetchSatelliteConfigFromSconeTimeMillis;

  private long startSatSessionTimestampMillis;

  private long startSwitchToNtnImageTimeMillis;

  private long startSwitchToTnImageTimeMillis;

  private long startWaitForRadioOnTimeAfterNtnImageMillis;

  private long startWaitForRadioOnTimeAfterTnImageMillis;

  /**
   * One bit per property, in property order: 1 is startSatSessionTimestampMillis, 2
   * endSatSessionTimestampMillis, and so on up to 1 << 29 for isDemoMode.
   */
  private int setBits;

  /**
   * Bit 1 << 0. Calling a setter again overwrites the stored value and leaves the bit set; no
   * setter clears a bit.
   */
  @Override
  public SatelliteSessionStat$Builder setStartSatSessionTimestampMillis(long startSatSessionTimestampMillis) {
    this.startSatSessionTimestampMillis = startSatSessionTimestampMillis;
    setBits |= 1;
    return this;
  }

  @Override
  public SatelliteSessionStat$Builder setEndSatSessionTimestampMillis(long endSatSessionTimestampMillis) {
    this.endSatSessionTimestampMillis = endSatSessionTimestampMillis;
    setBits |= 2;
    return this;
  }

  /**
   * Bit 1 << 2 = 4; after only the three session-timestamp setters, setBits is 1 | 2 | 4 = 7.
   */
  @Override
  public SatelliteSessionStat$Builder setFirstModemConnectedStateTimestampMillis(long firstModemConnectedStateTimestampMillis) {
    this.firstModemConnectedStateTimestampMillis = firstModemConnectedStateTimestampMillis;
    setBits |= 4;
    return this;
  }

  @Override
  public SatelliteSessionStat$Builder setEndFirstImageSwitchtoNtnAndSetupMillis(long endFirstImageSwitchtoNtnAndSetupMillis) {
    this.endFirstImageSwitchtoNtnAndSetupMillis = endFirstImageSwitchtoNtnAndSetupMillis;
    setBits |= 8;
    return this;
  }

  @Override
  public SatelliteSessionStat$Builder setEndLastImageSwitchtoTnAndRestoreMillis(long endLastImageSwitchtoTnAndRestoreMillis) {
    this.endLastImageSwitchtoTnAndRestoreMillis = endLastImageSwitchtoTnAndRestoreMillis;
    setBits |= 16;
    return this;
  }

  /**
   * First boolean property, bit 1 << 5 = 32; false is a real value here and still marks the
   * property as set.
   */
  @Override
  public SatelliteSessionStat$Builder setIsFailedSession(boolean isFailedSession) {
    this.isFailedSession = isFailedSession;
    setBits |= 32;
    return this;
  }

  /**
   * Bit 1 << 6 = 64; the two booleans sit between long timestamps in property order, so the bit
   * sequence is not grouped by type.
   */
  @Override
  public SatelliteSessionStat$Builder setIsEmergency(boolean isEmergency) {
    this.isEmergency = isEmergency;
    setBits |= 64;
    return this;
  }

  /**
   * Bit 1 << 7 = 128 begins the run of start/end pairs, where each start takes the lower bit and
   * its end the next one, here 128 and 256.
   */
  @Override
  public SatelliteSessionStat$Builder setStartDeactivateTnProfileTimeMillis(long startDeactivateTnProfileTimeMillis) {
    this.startDeactivateTnProfileTimeMillis = startDeactivateTnProfileTimeMillis;
    setBits |= 128;
    return this;
  }

  @Override
  public SatelliteSessionStat$Builder setEndDeactivateTnProfileTimeMillis(long endDeactivateTnProfileTimeMillis) {
    this.endDeactivateTnProfileTimeMillis = endDeactivateTnProfileTimeMillis;
    setBits |= 256;
    return this;
  }

  @Override
  public SatelliteSessionStat$Builder setStartEfsSyncToNtnModeTimeMillis(long startEfsSyncToNtnModeTimeMillis) {
    this.startEfsSyncToNtnModeTimeMillis = startEfsSyncToNtnModeTimeMillis;
    setBits |= 512;
    return this;
  }

  @Override
  public SatelliteSessionStat$Builder setEndEfsSyncToNtnModeTimeMillis(long endEfsSyncToNtnModeTimeMillis) {
    this.endEfsSyncToNtnModeTimeMillis = endEfsSyncToNtnModeTimeMillis;
    setBits |= 1024;
    return this;
  }

  /**
   * Values are stored as given: no setter compares a start with its end, and build checks only
   * setBits, so any long, negative ones included, is accepted.
   */
  @Override
  public SatelliteSessionStat$Builder setStartSwitchToNtnImageTimeMillis(long startSwitchToNtnImageTimeMillis) {
    this.startSwitchToNtnImageTimeMillis = startSwitchToNtnImageTimeMillis;
    setBits |= 2048;
    return this;
  }

  @Override
  public SatelliteSessionStat$Builder setEndSwitchToNtnImageTimeMillis(long endSwitchToNtnImageTimeMillis) {
    this.endSwitchToNtnImageTimeMillis = endSwitchToNtnImageTimeMillis;
    setBits |= 4096;
    return this;
  }

  @Override
  public SatelliteSessionStat$Builder setStartWaitForRadioOnTimeAfterNtnImageMillis(long startWaitForRadioOnTimeAfterNtnImageMillis) {
    this.startWaitForRadioOnTimeAfterNtnImageMillis = startWaitForRadioOnTimeAfterNtnImageMillis;
    setBits |= 8192;
    return this;
  }

  @Override
  public SatelliteSessionStat$Builder setEndWaitForRadioOnTimeAfterNtnImageMillis(long endWaitForRadioOnTimeAfterNtnImageMillis) {
    this.endWaitForRadioOnTimeAfterNtnImageMillis = endWaitForRadioOnTimeAfterNtnImageMillis;
    setBits |= 16384;
    return this;
  }

  /**
   * Bit 1 << 15 = 32768; thirty bits need the int used for setBits, since they would not fit the
   * byte that the three-property CartesianCoordinates3D builder uses.
   */
  @Override
  public SatelliteSessionStat$Builder setStartFetchSatelliteConfigFromSconeTimeMillis(long startFetchSatelliteConfigFromSconeTimeMillis) {
    this.startFetchSatelliteConfigFromSconeTimeMillis = startFetchSatelliteConfigFromSconeTimeMillis;
    setBits |= 32768;
    return this;
  }

  @Override
  public SatelliteSessionStat$Builder setEndFetchSatelliteConfigFromSconeTimeMillis(long endFetchSatelliteConfigFromSconeTimeMillis) {
    this.endFetchSatelliteConfigFromSconeTimeMillis = endFetchSatelliteConfigFromSconeTimeMillis;
    setBits |= 65536;
    return this;
  }

  @Override
  public SatelliteSessionStat$Builder setStartActivateNtnProfileTimeMillis(long startActivateNtnProfileTimeMillis) {
    this.startActivateNtnProfileTimeMillis = startActivateNtnProfileTimeMillis;
    setBits |= 131072;
    return this;
  }

  @Override
  public SatelliteSessionStat$Builder setEndActivateNtnProfileTimeMillis(long endActivateNtnProfileTimeMillis) {
    this.endActivateNtnProfileTimeMillis = endActivateNtnProfileTimeMillis;
    setBits |= 262144;
    return this;
  }

  @Override
  public SatelliteSessionStat$Builder setStartDeactivateNtnProfileTimeMillis(long startDeactivateNtnProfileTimeMillis) {
    this.startDeactivateNtnProfileTimeMillis = startDeactivateNtnProfileTimeMillis;
    setBits |= 524288;
    return this;
  }

  /**
   * Bit 1 << 20 = 1048576. Because each setter only ORs in a fixed bit, the order in which setters
   * are called has no effect on the result.
   */
  @Override
  public SatelliteSessionStat$Builder setEndDeactivateNtnProfileTimeMillis(long endDeactivateNtnProfileTimeMillis) {
    this.endDeactivateNtnProfileTimeMillis = endDeactivateNtnProfileTimeMillis;
    setBits |= 1048576;
    return this;
  }

  /**
   * Bit 1 << 21 = 2097152 starts the TN pairs, which keep the same start-then-end bit order as the
   * pairs before them.
   */
  @Override
  public SatelliteSessionStat$Builder setStartEfsSyncToTnModeTimeMillis(long startEfsSyncToTnModeTimeMillis) {
    this.startEfsSyncToTnModeTimeMillis = startEfsSyncToTnModeTimeMillis;
    setBits |= 2097152;
    return this;
  }

  @Override
  public SatelliteSessionStat$Builder setEndEfsSyncToTnModeTimeMillis(long endEfsSyncToTnModeTimeMillis) {
    this.endEfsSyncToTnModeTimeMillis = endEfsSyncToTnModeTimeMillis;
    setBits |= 4194304;
    return this;
  }

  @Override
  public SatelliteSessionStat$Builder setStartSwitchToTnImageTimeMillis(long startSwitchToTnImageTimeMillis) {
    this.startSwitchToTnImageTimeMillis = startSwitchToTnImageTimeMillis;
    setBits |= 8388608;
    return this;
  }

  @Override
  public SatelliteSessionStat$Builder setEndSwitchToTnImageTimeMillis(long endSwitchToTnImageTimeMillis) {
    this.endSwitchToTnImageTimeMillis = endSwitchToTnImageTimeMillis;
    setBits |= 16777216;
    return this;
  }

  @Override
  public SatelliteSessionStat$Builder setStartWaitForRadioOnTimeAfterTnImageMillis(long startWaitForRadioOnTimeAfterTnImageMillis) {
    this.startWaitForRadioOnTimeAfterTnImageMillis = startWaitForRadioOnTimeAfterTnImageMillis;
    setBits |= 33554432;
    return this;
  }

  @Override
  public SatelliteSessionStat$Builder setEndWaitForRadioOnTimeAfterTnImageMillis(long endWaitForRadioOnTimeAfterTnImageMillis) {
    this.endWaitForRadioOnTimeAfterTnImageMillis = endWaitForRadioOnTimeAfterTnImageMillis;
    setBits |= 67108864;
    return this;
  }

  @Override
  public SatelliteSessionStat$Builder setStartActivateTnProfileTimeMillis(long startActivateTnProfileTimeMillis) {
    this.startActivateTnProfileTimeMillis = startActivateTnProfileTimeMillis;
    setBits |= 134217728;
    return this;
  }

  /**
   * Bit 1 << 28 = 268435456. The masks are written as decimal powers of two, so a new property
   * would take 1 << 30 and the full-mask constant in build would have to grow with it.
   */
  @Override
  public SatelliteSessionStat$Builder setEndActivateTnProfileTimeMillis(long endActivateTnProfileTimeMillis) {
    this.endActivateTnProfileTimeMillis = endActivateTnProfileTimeMillis;
    setBits |= 268435456;
    return this;
  }

  /**
   * Last property, bit 1 << 29 = 536870912; bits 30 and 31 are never set, so setBits stays
   * non-negative and the full mask is 2^30 - 1.
   */
  @Override
  public SatelliteSessionStat$Builder setIsDemoMode(boolean isDemoMode) {
    this.isDemoMode = isDemoMode;
    setBits |= 536870912;
    return this;
  }

  /**
   * build does not reset the builder, so a second call with no changes returns another value equal
   * to the first.
   */
  @Override
  public SatelliteSessionStat build() {
    // 1073741823 = 2^30 - 1, meaning all thirty properties were set.
    if (setBits == (1073741823)) {
      // Arguments go in property order, matching the constructor's parameter list; since most of
      // them are long, a swapped pair would still compile, so keep this list aligned with the bit
      // order.
      return new AutoValue_SatelliteSessionStat(
          this.startSatSessionTimestampMillis,
          this.endSatSessionTimestampMillis,
          this.firstModemConnectedStateTimestampMillis,
          this.endFirstImageSwitchtoNtnAndSetupMillis,
          this.endLastImageSwitchtoTnAndRestoreMillis,
          this.isFailedSession,
          this.isEmergency,
          this.startDeactivateTnProfileTimeMillis,
          this.endDeactivateTnProfileTimeMillis,
          this.startEfsSyncToNtnModeTimeMillis,
          this.endEfsSyncToNtnModeTimeMillis,
          this.startSwitchToNtnImageTimeMillis,
          this.endSwitchToNtnImageTimeMillis,
          this.startWaitForRadioOnTimeAfterNtnImageMillis,
          this.endWaitForRadioOnTimeAfterNtnImageMillis,
          this.startFetchSatelliteConfigFromSconeTimeMillis,
          this.endFetchSatelliteConfigFromSconeTimeMillis,
          this.startActivateNtnProfileTimeMillis,
          this.endActivateNtnProfileTimeMillis,
          this.startDeactivateNtnProfileTimeMillis,
          this.endDeactivateNtnProfileTimeMillis,
          this.startEfsSyncToTnModeTimeMillis,
          this.endEfsSyncToTnModeTimeMillis,
          this.startSwitchToTnImageTimeMillis,
          this.endSwitchToTnImageTimeMillis,
          this.startWaitForRadioOnTimeAfterTnImageMillis,
          this.endWaitForRadioOnTimeAfterTnImageMillis,
          this.startActivateTnProfileTimeMillis,
          this.endActivateTnProfileTimeMillis,
          this.isDemoMode);
    }
    // Reached only when some bit is clear. Each check appends a space and then the name, in bit
    // order. For example, with only isEmergency and isDemoMode unset, setBits is 2^30 - 1 - 64 -
    // 536870912 = 536870847 and the message is "Missing required properties: isEmergency
    // isDemoMode".
    StringBuilder missing = new StringBuilder();
    if ((setBits & 1) == 0) {
      missing.append(" startSatSessionTimestampMillis");
    }
    if ((setBits & 2) == 0) {
      missing.append(" endSatSessionTimestampMillis");
    }
    if ((setBits & 4) == 0) {
      missing.append(" firstModemConnectedStateTimestampMillis");
    }
    if ((setBits & 8) == 0) {
      missing.append(" endFirstImageSwitchtoNtnAndSetupMillis");
    }
    if ((setBits & 16) == 0) {
      missing.append(" endLastImageSwitchtoTnAndRestoreMillis");
    }
    if ((setBits & 32) == 0) {
      missing.append(" isFailedSession");
    }
    if ((setBits & 64) == 0) {
      missing.append(" isEmergency");
    }
    if ((setBits & 128) == 0) {
      missing.append(" startDeactivateTnProfileTimeMillis");
    }
    if ((setBits & 256) == 0) {
      missing.append(" endDeactivateTnProfileTimeMillis");
    }
    if ((setBits & 512) == 0) {
      missing.append(" startEfsSyncToNtnModeTimeMillis");
    }
    if ((setBits & 1024) == 0) {
      missing.append(" endEfsSyncToNtnModeTimeMillis");
    }
    if ((setBits & 2048) == 0) {
      missing.append(" startSwitchToNtnImageTimeMillis");
    }
    if ((setBits & 4096) == 0) {
      missing.append(" endSwitchToNtnImageTimeMillis");
    }
    if ((setBits & 8192) == 0) {
      missing.append(" startWaitForRadioOnTimeAfterNtnImageMillis");
    }
    if ((setBits & 16384) == 0) {
      missing.append(" endWaitForRadioOnTimeAfterNtnImageMillis");
    }
    if ((setBits & 32768) == 0) {
      missing.append(" startFetchSatelliteConfigFromSconeTimeMillis");
    }
    if ((setBits & 65536) == 0) {
      missing.append(" endFetchSatelliteConfigFromSconeTimeMillis");
    }
    if ((setBits & 131072) == 0) {
      missing.append(" startActivateNtnProfileTimeMillis");
    }
    if ((setBits & 262144) == 0) {
      missing.append(" endActivateNtnProfileTimeMillis");
    }
    if ((setBits & 524288) == 0) {
      missing.append(" startDeactivateNtnProfileTimeMillis");
    }
    if ((setBits & 1048576) == 0) {
      missing.append(" endDeactivateNtnProfileTimeMillis");
    }
    if ((setBits & 2097152) == 0) {
      missing.append(" startEfsSyncToTnModeTimeMillis");
    }
    if ((setBits & 4194304) == 0) {
      missing.append(" endEfsSyncToTnModeTimeMillis");
    }
    if ((setBits & 8388608) == 0) {
      missing.append(" startSwitchToTnImageTimeMillis");
    }
    if ((setBits & 16777216) == 0) {
      missing.append(" endSwitchToTnImageTimeMillis");
    }
    if ((setBits & 33554432) == 0) {
      missing.append(" startWaitForRadioOnTimeAfterTnImageMillis");
    }
    if ((setBits & 67108864) == 0) {
      missing.append(" endWaitForRadioOnTimeAfterTnImageMillis");
    }
    if ((setBits & 134217728) == 0) {
      missing.append(" startActivateTnProfileTimeMillis");
    }
    if ((setBits & 268435456) == 0) {
      missing.append(" endActivateTnProfileTimeMillis");
    }
    if ((setBits & 536870912) == 0) {
      missing.append(" isDemoMode");
    }
    // The throw is unconditional, so a partly filled builder never yields a value and nothing is
    // ever built with default fields.
    throw new IllegalStateException("Missing required properties:" + missing);
  }
}
