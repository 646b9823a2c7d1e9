/*
 * Carries the timing record of one satellite session across a Binder/AIDL boundary as an Android
 * Parcelable. It holds overall session start and end times, the first modem-connected time, the
 * ends of the first NTN-image switch and the last TN-image switch, flags for failure, emergency
 * and demo mode, and start/end pairs for each substate. Callers either fill all thirty public
 * fields through the constructor, or rebuild them from a Parcel through CREATOR, which goes via
 * readFromParcel. writeToParcel and readFromParcel must keep one shared field order, and toString
 * prints every field for logs.
 */
package com.google.android.apps.scone.satellite.configservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/** Stats of satellite session */
public final class SatelliteSessionStat implements Parcelable {
  /**
   * Session-level timestamps in milliseconds. The class stores whatever the caller passes and
   * checks neither their range nor that an end time follows its start.
   */
  public long startSatSessionTimestampMillis;
  public long endSatSessionTimestampMillis;
  public long firstModemConnectedStateTimestampMillis;
  public long endFirstImageSwitchtoNtnAndSetupMillis;
  public long endLastImageSwitchtoTnAndRestoreMillis;
  /**
   * Outcome flags. In the parcel they sit as booleans between the runs of long values, so their
   * position in the read and write sequences matters as much as that of the longs.
   */
  public boolean isFailedSession;
  public boolean isEmergency;
  // Timestamps of substates
  public long startDeactivateTnProfileTimeMillis;
  public long endDeactivateTnProfileTimeMillis;
  public long startEfsSyncToNtnModeTimeMillis;
  public long endEfsSyncToNtnModeTimeMillis;
  public long startSwitchToNtnImageTimeMillis;
  public long endSwitchToNtnImageTimeMillis;
  public long startWaitForRadioOnTimeAfterNtnImageMillis;
  public long endWaitForRadioOnTimeAfterNtnImageMillis;
  public long startFetchSatelliteConfigFromSconeTimeMillis;
  public long endFetchSatelliteConfigFromSconeTimeMillis;
  public long startActivateNtnProfileTimeMillis;
  public long endActivateNtnProfileTimeMillis;
  public long startDeactivateNtnProfileTimeMillis;
  public long endDeactivateNtnProfileTimeMillis;
  public long startEfsSyncToTnModeTimeMillis;
  public long endEfsSyncToTnModeTimeMillis;
  public long startSwitchToTnImageTimeMillis;
  public long endSwitchToTnImageTimeMillis;
  public long startWaitForRadioOnTimeAfterTnImageMillis;
  public long endWaitForRadioOnTimeAfterTnImageMillis;
  public long startActivateTnProfileTimeMillis;
  public long endActivateTnProfileTimeMillis;
  /**
   * Last field in every sequence, after all substate pairs, so it is the final value both written
   * and read.
   */
  public boolean isDemoMode;

  /**
   * Copies each of the thirty arguments into its same-named field without checks. Most parameters
   * are longs in long unbroken runs (five, then twenty-two), so swapping two of them still
   * compiles and only shows up as wrong timings; callers must follow the declared order.
   */
  public SatelliteSessionStat(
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
    this.startFetchSatelliteConfigFromSconeTimeMillis =
        startFetchSatelliteConfigFromSconeTimeMillis;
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
   * Used by CREATOR. It sets no field itself and relies on readFromParcel to consume values
   * starting at the parcel's current data position.
   */
  SatelliteSessionStat(Parcel in) {
    readFromParcel(in);
  }

  /**
   * Returns 0 because the object holds only longs and booleans and no file descriptors, so no
   * CONTENTS_FILE_DESCRIPTOR bit applies.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Public so an existing instance can be overwritten in place, as AIDL does for out and inout
   * parameters. A Parcel stores no field names, so values are matched purely by position. This
   * method must read the 27 longs and 3 booleans in exactly the order writeToParcel writes them.
   * For example, if writeToParcel gained a long before isDemoMode but this method did not,
   * isDemoMode would be read from the wrong slot.
   */
  public void readFromParcel(Parcel source) {
    startSatSessionTimestampMillis = source.readLong();
    endSatSessionTimestampMillis = source.readLong();
    firstModemConnectedStateTimestampMillis = source.readLong();
    endFirstImageSwitchtoNtnAndSetupMillis = source.readLong();
    endLastImageSwitchtoTnAndRestoreMillis = source.readLong();
    isFailedSession = source.readBoolean();
    isEmergency = source.readBoolean();

    // Substate pairs follow the two flags, matching the write sequence pair by pair.
    startDeactivateTnProfileTimeMillis = source.readLong();
    endDeactivateTnProfileTimeMillis = source.readLong();
    startEfsSyncToNtnModeTimeMillis = source.readLong();
    endEfsSyncToNtnModeTimeMillis = source.readLong();
    startSwitchToNtnImageTimeMillis = source.readLong();
    endSwitchToNtnImageTimeMillis = source.readLong();
    startWaitForRadioOnTimeAfterNtnImageMillis = source.readLong();
    endWaitForRadioOnTimeAfterNtnImageMillis = source.readLong();
    startFetchSatelliteConfigFromSconeTimeMillis = source.readLong();
    endFetchSatelliteConfigFromSconeTimeMillis = source.readLong();
    startActivateNtnProfileTimeMillis = source.readLong();
    endActivateNtnProfileTimeMillis = source.readLong();
    startDeactivateNtnProfileTimeMillis = source.readLong();
    endDeactivateNtnProfileTimeMillis = source.readLong();
    startEfsSyncToTnModeTimeMillis = source.readLong();
    endEfsSyncToTnModeTimeMillis = source.readLong();
    startSwitchToTnImageTimeMillis = source.readLong();
    endSwitchToTnImageTimeMillis = source.readLong();
    startWaitForRadioOnTimeAfterTnImageMillis = source.readLong();
    endWaitForRadioOnTimeAfterTnImageMillis = source.readLong();
    startActivateTnProfileTimeMillis = source.readLong();
    endActivateTnProfileTimeMillis = source.readLong();
    // Read last to mirror the final writeBoolean in writeToParcel.
    isDemoMode = source.readBoolean();
  }

  /**
   * The flags argument is not consulted, since no field is itself a Parcelable whose writing could
   * depend on it.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This write order is the wire format. readFromParcel consumes the same values in the same
    // sequence, starting with the five session-level longs.
    dest.writeLong(startSatSessionTimestampMillis);
    dest.writeLong(endSatSessionTimestampMillis);
    dest.writeLong(firstModemConnectedStateTimestampMillis);
    dest.writeLong(endFirstImageSwitchtoNtnAndSetupMillis);
    dest.writeLong(endLastImageSwitchtoTnAndRestoreMillis);
    dest.writeBoolean(isFailedSession);
    dest.writeBoolean(isEmergency);
    dest.writeLong(startDeactivateTnProfileTimeMillis);
    dest.writeLong(endDeactivateTnProfileTimeMillis);
    dest.writeLong(startEfsSyncToNtnModeTimeMillis);
    dest.writeLong(endEfsSyncToNtnModeTimeMillis);
    dest.writeLong(startSwitchToNtnImageTimeMillis);
    dest.writeLong(endSwitchToNtnImageTimeMillis);
    dest.writeLong(startWaitForRadioOnTimeAfterNtnImageMillis);
    dest.writeLong(endWaitForRadioOnTimeAfterNtnImageMillis);
    dest.writeLong(startFetchSatelliteConfigFromSconeTimeMillis);
    dest.writeLong(endFetchSatelliteConfigFromSconeTimeMillis);
    dest.writeLong(startActivateNtnProfileTimeMillis);
    dest.writeLong(endActivateNtnProfileTimeMillis);
    dest.writeLong(startDeactivateNtnProfileTimeMillis);
    dest.writeLong(endDeactivateNtnProfileTimeMillis);
    dest.writeLong(startEfsSyncToTnModeTimeMillis);
    dest.writeLong(endEfsSyncToTnModeTimeMillis);
    dest.writeLong(startSwitchToTnImageTimeMillis);
    dest.writeLong(endSwitchToTnImageTimeMillis);
    dest.writeLong(startWaitForRadioOnTimeAfterTnImageMillis);
    dest.writeLong(endWaitForRadioOnTimeAfterTnImageMillis);
    dest.writeLong(startActivateTnProfileTimeMillis);
    dest.writeLong(endActivateTnProfileTimeMillis);
    dest.writeBoolean(isDemoMode);
  }

  /**
   * Formats every field as name=value for logging. Locale.ENGLISH keeps %d output in ASCII digits
   * whatever the device locale. The thirty specifiers and thirty arguments are paired by position,
   * so adding a field needs a specifier and an argument at matching places. A missing argument
   * throws MissingFormatArgumentException. A misplaced one either mislabels values or throws when
   * a boolean meets %d.
   */
  @Override
  public String toString() {
    return String.format(
        Locale.ENGLISH,
        "SatelliteSessionStat{startSatSessionTimestampMillis=%d,"
            + " endSatSessionTimestampMillis=%d,"
            + " firstModemConnectedStateTimestampMillis=%d,"
            + " endFirstImageSwitchtoNtnAndSetupMillis=%d,"
            + " endLastImageSwitchtoTnAndRestoreMillis=%d,"
            + " isFailedSession=%b,"
            + " isEmergency=%b,"
            + " startDeactivateTnProfileTimeMillis=%d,"
            + " endDeactivateTnProfileTimeMillis=%d,"
            + " startEfsSyncToNtnModeTimeMillis=%d,"
            + " endEfsSyncToNtnModeTimeMillis=%d,"
            + " startSwitchToNtnImageTimeMillis=%d,"
            + " endSwitchToNtnImageTimeMillis=%d,"
            + " startWaitForRadioOnTimeAfterNtnImageMillis=%d,"
            + " endWaitForRadioOnTimeAfterNtnImageMillis=%d,"
            + " startFetchSatelliteConfigFromSconeTimeMillis=%d,"
            + " endFetchSatelliteConfigFromSconeTimeMillis=%d,"
            + " startActivateNtnProfileTimeMillis=%d,"
            + " endActivateNtnProfileTimeMillis=%d,"
            + " startDeactivateNtnProfileTimeMillis=%d,"
            + " endDeactivateNtnProfileTimeMillis=%d,"
            + " startEfsSyncToTnModeTimeMillis=%d,"
            + " endEfsSyncToTnModeTimeMillis=%d,"
            + " startSwitchToTnImageTimeMillis=%d,"
            + " endSwitchToTnImageTimeMillis=%d,"
            + " startWaitForRadioOnTimeAfterTnImageMillis=%d,"
            + " endWaitForRadioOnTimeAfterTnImageMillis=%d,"
            + " startActivateTnProfileTimeMillis=%d,"
            + " endActivateTnProfileTimeMillis=%d,"
            + " isDemoMode=%b}",
        startSatSessionTimestampMillis,
        endSatSessionTimestampMillis,
        firstModemConnectedStateTimestampMillis,
        endFirstImageSwitchtoNtnAndSetupMillis,
        endLastImageSwitchtoTnAndRestoreMillis,
        isFailedSession,
        isEmergency,
        startDeactivateTnProfileTimeMillis,
        endDeactivateTnProfileTimeMillis,
        startEfsSyncToNtnModeTimeMillis,
        endEfsSyncToNtnModeTimeMillis,
        startSwitchToNtnImageTimeMillis,
        endSwitchToNtnImageTimeMillis,
        startWaitForRadioOnTimeAfterNtnImageMillis,
        endWaitForRadioOnTimeAfterNtnImageMillis,
        startFetchSatelliteConfigFromSconeTimeMillis,
        endFetchSatelliteConfigFromSconeTimeMillis,
        startActivateNtnProfileTimeMillis,
        endActivateNtnProfileTimeMillis,
        startDeactivateNtnProfileTimeMillis,
        endDeactivateNtnProfileTimeMillis,
        startEfsSyncToTnModeTimeMillis,
        endEfsSyncToTnModeTimeMillis,
        startSwitchToTnImageTimeMillis,
        endSwitchToTnImageTimeMillis,
        startWaitForRadioOnTimeAfterTnImageMillis,
        endWaitForRadioOnTimeAfterTnImageMillis,
        startActivateTnProfileTimeMillis,
        endActivateTnProfileTimeMillis,
        isDemoMode);
  }

  /**
   * Entry point the framework uses to unparcel. createFromParcel builds a new instance through the
   * Parcel constructor, and newArray returns an array of the requested size with every slot null.
   */
  public static final Parcelable.Creator CREATOR =
      new Parcelable.Creator() {
        public SatelliteSessionStat createFromParcel(Parcel in) {
          return new SatelliteSessionStat(in);
        }

        public SatelliteSessionStat[] newArray(int size) {
          return new SatelliteSessionStat[size];
        }
      };
}
