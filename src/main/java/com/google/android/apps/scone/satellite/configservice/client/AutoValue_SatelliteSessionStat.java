/*
 * Holds the thirty session properties as final primitives, set once by a constructor that the
 * builder calls after every property is supplied. Accessors return the stored values unchanged.
 * equals, hashCode and toString all walk the properties in constructor-parameter order. equals
 * reads the other object only through its accessors, so it can compare against any
 * SatelliteSessionStat, and hashCode folds exactly the values equals compares, so equal values
 * hash alike.
 */
package com.google.android.apps.scone.satellite.configservice.client;

/**
 * Immutable value. Every property is a primitive, so equals and hashCode need no null checks.
 */
final class AutoValue_SatelliteSessionStat extends SatelliteSessionStat {

  /**
   * Fields here are declared in property order, the same order as the constructor, accessors,
   * equals and hashCode, unlike the builder's alphabetical fields.
   */
  private final long startSatSessionTimestampMillis;

  private final long endSatSessionTimestampMillis;

  private final long firstModemConnectedStateTimestampMillis;

  private final long endFirstImageSwitchtoNtnAndSetupMillis;

  private final long endLastImageSwitchtoTnAndRestoreMillis;

  /**
   * The booleans are not grouped at the end: isFailedSession and isEmergency follow the fifth
   * long, and isDemoMode comes last.
   */
  private final boolean isFailedSession;

  private final boolean isEmergency;

  private final long startDeactivateTnProfileTimeMillis;

  private final long endDeactivateTnProfileTimeMillis;

  private final long startEfsSyncToNtnModeTimeMillis;

  private final long endEfsSyncToNtnModeTimeMillis;

  private final long startSwitchToNtnImageTimeMillis;

  private final long endSwitchToNtnImageTimeMillis;

  private final long startWaitForRadioOnTimeAfterNtnImageMillis;

  private final long endWaitForRadioOnTimeAfterNtnImageMillis;

  /**
   * The fetch pair sits between the NTN image-wait pair and the NTN profile-activation pair in
   * every ordered list in this class.
   */
  private final long startFetchSatelliteConfigFromSconeTimeMillis;

  private final long endFetchSatelliteConfigFromSconeTimeMillis;

  private final long startActivateNtnProfileTimeMillis;

  private final long endActivateNtnProfileTimeMillis;

  private final long startDeactivateNtnProfileTimeMillis;

  private final long endDeactivateNtnProfileTimeMillis;

  /**
   * The TN pairs that start here run in the order EFS sync, image switch, radio-on wait, then
   * profile activation.
   */
  private final long startEfsSyncToTnModeTimeMillis;

  private final long endEfsSyncToTnModeTimeMillis;

  private final long startSwitchToTnImageTimeMillis;

  private final long endSwitchToTnImageTimeMillis;

  private final long startWaitForRadioOnTimeAfterTnImageMillis;

  private final long endWaitForRadioOnTimeAfterTnImageMillis;

  private final long startActivateTnProfileTimeMillis;

  private final long endActivateTnProfileTimeMillis;

  /**
   * Last property; its place at the end of the constructor matches bit 1 << 29 in the builder.
   */
  private final boolean isDemoMode;

  /**
   * Package-private, so values come through the builder. Twenty-seven of the thirty parameters are
   * long, so passing two of them in swapped order compiles and silently stores each under the
   * other's name.
   */
  AutoValue_SatelliteSessionStat(
      long startSatSessionTimestampMillis,
      long endSatSessionTimestampMillis,
      long firstModemConnectedStateTimestampMillis,
      long endFirstImageSwitchtoNtnAndSetupMillis,
      long endLastImageSwitchtoTnAndRestoreMillis,
      boolean isFailedSession,
      boolean isEmergency,
      long startDeactivateTnProfileTimeMillis,
      long endDeactivateTnProfileTimeMillis,
      long startEfsSyncToNtnModeTimeMillis,
      long endEfsSyncToNtnModeTimeMillis,
      long startSwitchToNtnImageTimeMillis,
      long endSwitchToNtnImageTimeMillis,
      long startWaitForRadioOnTimeAfterNtnImageMillis,
      long endWaitForRadioOnTimeAfterNtnImageMillis,
      long startFetchSatelliteConfigFromSconeTimeMillis,
      long endFetchSatelliteConfigFromSconeTimeMillis,
      long startActivateNtnProfileTimeMillis,
      long endActivateNtnProfileTimeMillis,
      long startDeactivateNtnProfileTimeMillis,
      long endDeactivateNtnProfileTimeMillis,
      long startEfsSyncToTnModeTimeMillis,
      long endEfsSyncToTnModeTimeMillis,
      long startSwitchToTnImageTimeMillis,
      long endSwitchToTnImageTimeMillis,
      long startWaitForRadioOnTimeAfterTnImageMillis,
      long endWaitForRadioOnTimeAfterTnImageMillis,
      long startActivateTnProfileTimeMillis,
      long endActivateTnProfileTimeMillis,
      boolean isDemoMode) {
    // Plain field copies with no checks: any long, including zero or negative, and any boolean is
    // stored as given.
    this.startSatSessionTimestampMillis = startSatSessionTimestampMillis;
    this.endSatSessionTimestampMillis = endSatSessionTimestampMillis;
    this.firstModemConnectedStateTimestampMillis = firstModemConnectedStateTimestampMillis;
    this.endFirstImageSwitchtoNtnAndSetupMillis = endFirstImageSwitchtoNtnAndSetupMillis;
    this.endLastImageSwitchtoTnAndRestoreMillis = endLastImageSwitchtoTnAndRestoreMillis;
    this.isFailedSession = isFailedSession;
    this.isEmergency = isEmergency;
    this.startDeactivateTnProfileTimeMillis = startDeactivateTnProfileTimeMillis;
    this.endDeactivateTnProfileTimeMillis = endDeactivateTnProfileTimeMillis;
    this.startEfsSyncToNtnModeTimeMillis = startEfsSyncToNtnModeTimeMillis;
    this.endEfsSyncToNtnModeTimeMillis = endEfsSyncToNtnModeTimeMillis;
    this.startSwitchToNtnImageTimeMillis = startSwitchToNtnImageTimeMillis;
    this.endSwitchToNtnImageTimeMillis = endSwitchToNtnImageTimeMillis;
    this.startWaitForRadioOnTimeAfterNtnImageMillis = startWaitForRadioOnTimeAfterNtnImageMillis;
    this.endWaitForRadioOnTimeAfterNtnImageMillis = endWaitForRadioOnTimeAfterNtnImageMillis;
    this.startFetchSatelliteConfigFromSconeTimeMillis = startFetchSatelliteConfigFromSconeTimeMillis;
    this.endFetchSatelliteConfigFromSconeTimeMillis = endFetchSatelliteConfigFromSconeTimeMillis;
    this.startActivateNtnProfileTimeMillis = startActivateNtnProfileTimeMillis;
    this.endActivateNtnProfileTimeMillis = endActivateNtnProfileTimeMillis;
    this.startDeactivateNtnProfileTimeMillis = startDeactivateNtnProfileTimeMillis;
    this.endDeactivateNtnProfileTimeMillis = endDeactivateNtnProfileTimeMillis;
    this.startEfsSyncToTnModeTimeMillis = startEfsSyncToTnModeTimeMillis;
    this.endEfsSyncToTnModeTimeMillis = endEfsSyncToTnModeTimeMillis;
    this.startSwitchToTnImageTimeMillis = startSwitchToTnImageTimeMillis;
    this.endSwitchToTnImageTimeMillis = endSwitchToTnImageTimeMillis;
    this.startWaitForRadioOnTimeAfterTnImageMillis = startWaitForRadioOnTimeAfterTnImageMillis;
    this.endWaitForRadioOnTimeAfterTnImageMillis = endWaitForRadioOnTimeAfterTnImageMillis;
    this.startActivateTnProfileTimeMillis = startActivateTnProfileTimeMillis;
    this.endActivateTnProfileTimeMillis = endActivateTnProfileTimeMillis;
    this.isDemoMode = isDemoMode;
  }

  /**
   * equals calls these accessors on the other object rather than reading its fields, so another
   * SatelliteSessionStat is judged by what its accessors return.
   */
  @Override
  public long startSatSessionTimestampMillis() {
    return startSatSessionTimestampMillis;
  }

  @Override
  public long endSatSessionTimestampMillis() {
    return endSatSessionTimestampMillis;
  }

  @Override
  public long firstModemConnectedStateTimestampMillis() {
    return firstModemConnectedStateTimestampMillis;
  }

  @Override
  public long endFirstImageSwitchtoNtnAndSetupMillis() {
    return endFirstImageSwitchtoNtnAndSetupMillis;
  }

  @Override
  public long endLastImageSwitchtoTnAndRestoreMillis() {
    return endLastImageSwitchtoTnAndRestoreMillis;
  }

  @Override
  public boolean isFailedSession() {
    return isFailedSession;
  }

  @Override
  public boolean isEmergency() {
    return isEmergency;
  }

  @Override
  public long startDeactivateTnProfileTimeMillis() {
    return startDeactivateTnProfileTimeMillis;
  }

  @Override
  public long endDeactivateTnProfileTimeMillis() {
    return endDeactivateTnProfileTimeMillis;
  }

  @Override
  public long startEfsSyncToNtnModeTimeMillis() {
    return startEfsSyncToNtnModeTimeMillis;
  }

  @Override
  public long endEfsSyncToNtnModeTimeMillis() {
    return endEfsSyncToNtnModeTimeMillis;
  }

  @Override
  public long startSwitchToNtnImageTimeMillis() {
    return startSwitchToNtnImageTimeMillis;
  }

  @Override
  public long endSwitchToNtnImageTimeMillis() {
    return endSwitchToNtnImageTimeMillis;
  }

  @Override
  public long startWaitForRadioOnTimeAfterNtnImageMillis() {
    return startWaitForRadioOnTimeAfterNtnImageMillis;
  }

  @Override
  public long endWaitForRadioOnTimeAfterNtnImageMillis() {
    return endWaitForRadioOnTimeAfterNtnImageMillis;
  }

  @Override
  public long startFetchSatelliteConfigFromSconeTimeMillis() {
    return startFetchSatelliteConfigFromSconeTimeMillis;
  }

  @Override
  public long endFetchSatelliteConfigFromSconeTimeMillis() {
    return endFetchSatelliteConfigFromSconeTimeMillis;
  }

  @Override
  public long startActivateNtnProfileTimeMillis() {
    return startActivateNtnProfileTimeMillis;
  }

  @Override
  public long endActivateNtnProfileTimeMillis() {
    return endActivateNtnProfileTimeMillis;
  }

  @Override
  public long startDeactivateNtnProfileTimeMillis() {
    return startDeactivateNtnProfileTimeMillis;
  }

  @Override
  public long endDeactivateNtnProfileTimeMillis() {
    return endDeactivateNtnProfileTimeMillis;
  }

  @Override
  public long startEfsSyncToTnModeTimeMillis() {
    return startEfsSyncToTnModeTimeMillis;
  }

  @Override
  public long endEfsSyncToTnModeTimeMillis() {
    return endEfsSyncToTnModeTimeMillis;
  }

  @Override
  public long startSwitchToTnImageTimeMillis() {
    return startSwitchToTnImageTimeMillis;
  }

  @Override
  public long endSwitchToTnImageTimeMillis() {
    return endSwitchToTnImageTimeMillis;
  }

  @Override
  public long startWaitForRadioOnTimeAfterTnImageMillis() {
    return startWaitForRadioOnTimeAfterTnImageMillis;
  }

  @Override
  public long endWaitForRadioOnTimeAfterTnImageMillis() {
    return endWaitForRadioOnTimeAfterTnImageMillis;
  }

  @Override
  public long startActivateTnProfileTimeMillis() {
    return startActivateTnProfileTimeMillis;
  }

  @Override
  public long endActivateTnProfileTimeMillis() {
    return endActivateTnProfileTimeMillis;
  }

  @Override
  public boolean isDemoMode() {
    return isDemoMode;
  }

  @Override
  public String toString() {
    // Lists every property in constructor order as name=value, joined by ", " inside braces; longs
    // print in decimal, for example "SatelliteSessionStat{startSatSessionTimestampMillis=1000,
    // ..., isDemoMode=false}".
    return "SatelliteSessionStat{"
         + "startSatSessionTimestampMillis=" + startSatSessionTimestampMillis + ", "
         + "endSatSessionTimestampMillis=" + endSatSessionTimestampMillis + ", "
         + "firstModemConnectedStateTimestampMillis=" + firstModemConnectedStateTimestampMillis + ", "
         + "endFirstImageSwitchtoNtnAndSetupMillis=" + endFirstImageSwitchtoNtnAndSetupMillis + ", "
         + "endLastImageSwitchtoTnAndRestoreMillis=" + endLastImageSwitchtoTnAndRestoreMillis + ", "
         + "isFailedSession=" + isFailedSession + ", "
         + "isEmergency=" + isEmergency + ", "
         + "startDeactivateTnProfileTimeMillis=" + startDeactivateTnProfileTimeMillis + ", "
         + "endDeactivateTnProfileTimeMillis=" + endDeactivateTnProfileTimeMillis + ", "
         + "startEfsSyncToNtnModeTimeMillis=" + startEfsSyncToNtnModeTimeMillis + ", "
         + "endEfsSyncToNtnModeTimeMillis=" + endEfsSyncToNtnModeTimeMillis + ", "
         + "startSwitchToNtnImageTimeMillis=" + startSwitchToNtnImageTimeMillis + ", "
         + "endSwitchToNtnImageTimeMillis=" + endSwitchToNtnImageTimeMillis + ", "
         + "startWaitForRadioOnTimeAfterNtnImageMillis=" + startWaitForRadioOnTimeAfterNtnImageMillis + ", "
         + "endWaitForRadioOnTimeAfterNtnImageMillis=" + endWaitForRadioOnTimeAfterNtnImageMillis + ", "
         + "startFetchSatelliteConfigFromSconeTimeMillis=" + startFetchSatelliteConfigFromSconeTimeMillis + ", "
         + "endFetchSatelliteConfigFromSconeTimeMillis=" + endFetchSatelliteConfigFromSconeTimeMillis + ", "
         + "startActivateNtnProfileTimeMillis=" + startActivateNtnProfileTimeMillis + ", "
         + "endActivateNtnProfileTimeMillis=" + endActivateNtnProfileTimeMillis + ", "
         + "startDeactivateNtnProfileTimeMillis=" + startDeactivateNtnProfileTimeMillis + ", "
         + "endDeactivateNtnProfileTimeMillis=" + endDeactivateNtnProfileTimeMillis + ", "
         + "startEfsSyncToTnModeTimeMillis=" + startEfsSyncToTnModeTimeMillis + ", "
         + "endEfsSyncToTnModeTimeMillis=" + endEfsSyncToTnModeTimeMillis + ", "
         + "startSwitchToTnImageTimeMillis=" + startSwitchToTnImageTimeMillis + ", "
         + "endSwitchToTnImageTimeMillis=" + endSwitchToTnImageTimeMillis + ", "
         + "startWaitForRadioOnTimeAfterTnImageMillis=" + startWaitForRadioOnTimeAfterTnImageMillis + ", "
         + "endWaitForRadioOnTimeAfterTnImageMillis=" + endWaitForRadioOnTimeAfterTnImageMillis + ", "
         + "startActivateTnProfileTimeMillis=" + startActivateTnProfileTimeMillis + ", "
         + "endActivateTnProfileTimeMillis=" + endActivateTnProfileTimeMillis + ", "
         + "isDemoMode=" + isDemoMode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // Identity shortcut that skips thirty comparisons when an object is compared with itself.
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so a null argument falls through to return false; any other
    // SatelliteSessionStat, not only this class, is compared by value.
    if (o instanceof SatelliteSessionStat) {
      SatelliteSessionStat that = (SatelliteSessionStat) o;
      // The chain stops at the first property that differs; longs and booleans compare with ==,
      // which is exact for primitives of these types.
      return (this.startSatSessionTimestampMillis == that.startSatSessionTimestampMillis())
           && (this.endSatSessionTimestampMillis == that.endSatSessionTimestampMillis())
           && (this.firstModemConnectedStateTimestampMillis == that.firstModemConnectedStateTimestampMillis())
           && (this.endFirstImageSwitchtoNtnAndSetupMillis == that.endFirstImageSwitchtoNtnAndSetupMillis())
           && (this.endLastImageSwitchtoTnAndRestoreMillis == that.endLastImageSwitchtoTnAndRestoreMillis())
           && (this.isFailedSession == that.isFailedSession())
           && (this.isEmergency == that.isEmergency())
           && (this.startDeactivateTnProfileTimeMillis == that.startDeactivateTnProfileTimeMillis())
           && (this.endDeactivateTnProfileTimeMillis == that.endDeactivateTnProfileTimeMillis())
           && (this.startEfsSyncToNtnModeTimeMillis == that.startEfsSyncToNtnModeTimeMillis())
           && (this.endEfsSyncToNtnModeTimeMillis == that.endEfsSyncToNtnModeTimeMillis())
           && (this.startSwitchToNtnImageTimeMillis == that.startSwitchToNtnImageTimeMillis())
           && (this.endSwitchToNtnImageTimeMillis == that.endSwitchToNtnImageTimeMillis())
           && (this.startWaitForRadioOnTimeAfterNtnImageMillis == that.startWaitForRadioOnTimeAfterNtnImageMillis())
           && (this.endWaitForRadioOnTimeAfterNtnImageMillis == that.endWaitForRadioOnTimeAfterNtnImageMillis())
           && (this.startFetchSatelliteConfigFromSconeTimeMillis == that.startFetchSatelliteConfigFromSconeTimeMillis())
           && (this.endFetchSatelliteConfigFromSconeTimeMillis == that.endFetchSatelliteConfigFromSconeTimeMillis())
           && (this.startActivateNtnProfileTimeMillis == that.startActivateNtnProfileTimeMillis())
           && (this.endActivateNtnProfileTimeMillis == that.endActivateNtnProfileTimeMillis())
           && (this.startDeactivateNtnProfileTimeMillis == that.startDeactivateNtnProfileTimeMillis())
           && (this.endDeactivateNtnProfileTimeMillis == that.endDeactivateNtnProfileTimeMillis())
           && (this.startEfsSyncToTnModeTimeMillis == that.startEfsSyncToTnModeTimeMillis())
           && (this.endEfsSyncToTnModeTimeMillis == that.endEfsSyncToTnModeTimeMillis())
           && (this.startSwitchToTnImageTimeMillis == that.startSwitchToTnImageTimeMillis())
           && (this.endSwitchToTnImageTimeMillis == that.endSwitchToTnImageTimeMillis())
           && (this.startWaitForRadioOnTimeAfterTnImageMillis == that.startWaitForRadioOnTimeAfterTnImageMillis())
           && (this.endWaitForRadioOnTimeAfterTnImageMillis == that.endWaitForRadioOnTimeAfterTnImageMillis())
           && (this.startActivateTnProfileTimeMillis == that.startActivateTnProfileTimeMillis())
           && (this.endActivateTnProfileTimeMillis == that.endActivateTnProfileTimeMillis())
           && (this.isDemoMode == that.isDemoMode());
    }
    // Reached for null and for any object that is not a SatelliteSessionStat.
    return false;
  }

  /**
   * Adding or removing a property means changing the constructor, the accessors, equals, this
   * method and toString together, or equal values could hash differently.
   */
  @Override
  public int hashCode() {
    // Longs fold as Long.hashCode does, booleans as Boolean.hashCode does.
    int h$ = 1;
    // Starting from 1, each property is folded by first multiplying by 1000003 with int wraparound
    // and then XORing in the property's hash; the multiply makes position count, so the same value
    // in two different properties gives different hashes.
    h$ *= 1000003;
    // The compound assignment narrows the long XOR back to int, keeping the low 32 bits. For v =
    // 4294967298 (2^32 + 2), v >>> 32 is 1 and 1 ^ v has low bits 3, so h$ is XORed with 3.
    h$ ^= (startSatSessionTimestampMillis >>> 32) ^ startSatSessionTimestampMillis;
    h$ *= 1000003;
    h$ ^= (endSatSessionTimestampMillis >>> 32) ^ endSatSessionTimestampMillis;
    h$ *= 1000003;
    h$ ^= (firstModemConnectedStateTimestampMillis >>> 32) ^ firstModemConnectedStateTimestampMillis;
    h$ *= 1000003;
    h$ ^= (endFirstImageSwitchtoNtnAndSetupMillis >>> 32) ^ endFirstImageSwitchtoNtnAndSetupMillis;
    h$ *= 1000003;
    h$ ^= (endLastImageSwitchtoTnAndRestoreMillis >>> 32) ^ endLastImageSwitchtoTnAndRestoreMillis;
    h$ *= 1000003;
    // Flipping isFailedSession alone always changes the final hash: the two inputs differ by 1231
    // ^ 1237 = 26, and every later multiply by the odd 1000003 and every later XOR is one-to-one
    // on int.
    h$ ^= isFailedSession ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= isEmergency ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (startDeactivateTnProfileTimeMillis >>> 32) ^ startDeactivateTnProfileTimeMillis;
    h$ *= 1000003;
    h$ ^= (endDeactivateTnProfileTimeMillis >>> 32) ^ endDeactivateTnProfileTimeMillis;
    h$ *= 1000003;
    h$ ^= (startEfsSyncToNtnModeTimeMillis >>> 32) ^ startEfsSyncToNtnModeTimeMillis;
    h$ *= 1000003;
    h$ ^= (endEfsSyncToNtnModeTimeMillis >>> 32) ^ endEfsSyncToNtnModeTimeMillis;
    h$ *= 1000003;
    h$ ^= (startSwitchToNtnImageTimeMillis >>> 32) ^ startSwitchToNtnImageTimeMillis;
    h$ *= 1000003;
    h$ ^= (endSwitchToNtnImageTimeMillis >>> 32) ^ endSwitchToNtnImageTimeMillis;
    h$ *= 1000003;
    h$ ^= (startWaitForRadioOnTimeAfterNtnImageMillis >>> 32) ^ startWaitForRadioOnTimeAfterNtnImageMillis;
    h$ *= 1000003;
    h$ ^= (endWaitForRadioOnTimeAfterNtnImageMillis >>> 32) ^ endWaitForRadioOnTimeAfterNtnImageMillis;
    h$ *= 1000003;
    h$ ^= (startFetchSatelliteConfigFromSconeTimeMillis >>> 32) ^ startFetchSatelliteConfigFromSconeTimeMillis;
    h$ *= 1000003;
    h$ ^= (endFetchSatelliteConfigFromSconeTimeMillis >>> 32) ^ endFetchSatelliteConfigFromSconeTimeMillis;
    h$ *= 1000003;
    h$ ^= (startActivateNtnProfileTimeMillis >>> 32) ^ startActivateNtnProfileTimeMillis;
    h$ *= 1000003;
    h$ ^= (endActivateNtnProfileTimeMillis >>> 32) ^ endActivateNtnProfileTimeMillis;
    h$ *= 1000003;
    h$ ^= (startDeactivateNtnProfileTimeMillis >>> 32) ^ startDeactivateNtnProfileTimeMillis;
    h$ *= 1000003;
    h$ ^= (endDeactivateNtnProfileTimeMillis >>> 32) ^ endDeactivateNtnProfileTimeMillis;
    h$ *= 1000003;
    h$ ^= (startEfsSyncToTnModeTimeMillis >>> 32) ^ startEfsSyncToTnModeTimeMillis;
    h$ *= 1000003;
    h$ ^= (endEfsSyncToTnModeTimeMillis >>> 32) ^ endEfsSyncToTnModeTimeMillis;
    h$ *= 1000003;
    h$ ^= (startSwitchToTnImageTimeMillis >>> 32) ^ startSwitchToTnImageTimeMillis;
    h$ *= 1000003;
    h$ ^= (endSwitchToTnImageTimeMillis >>> 32) ^ endSwitchToTnImageTimeMillis;
    h$ *= 1000003;
    h$ ^= (startWaitForRadioOnTimeAfterTnImageMillis >>> 32) ^ startWaitForRadioOnTimeAfterTnImageMillis;
    h$ *= 1000003;
    h$ ^= (endWaitForRadioOnTimeAfterTnImageMillis >>> 32) ^ endWaitForRadioOnTimeAfterTnImageMillis;
    h$ *= 1000003;
    h$ ^= (startActivateTnProfileTimeMillis >>> 32) ^ startActivateTnProfileTimeMillis;
    // endActivateTnProfileTimeMillis is folded before isDemoMode, as in equals and the
    // constructor; reordering these lines alone would keep hashes consistent with equals but
    // change every hash value.
    h$ *= 1000003;
    h$ ^= (endActivateTnProfileTimeMillis >>> 32) ^ endActivateTnProfileTimeMillis;
    h$ *= 1000003;
    h$ ^= isDemoMode ? 1231 : 1237;
    // Equal values give equal hashes because both sides fold the same properties the same way;
    // unequal values can still collide. For example, 1 and 4294967296 both fold to 1, so two stats
    // differing only there in one long property hash the same.
    return h$;
  }

}
