/*
 * Declares the fluent builder for SatelliteSessionStat. Each setter stores one millisecond
 * timestamp or boolean flag for a satellite session and returns the builder so calls can be
 * chained, and build() produces the finished value. SatelliteSessionStat.builder() hands out the
 * generated implementation, and toParcelable() later copies every one of these values, in this
 * same order, into the AIDL parcelable.
 */
package com.google.android.apps.scone.satellite.configservice.client;

public abstract class SatelliteSessionStat$Builder {

    /**
     * Outer start and end of the whole session, as opposed to the per-phase start and end pairs
     * that follow.
     */
    public abstract SatelliteSessionStat$Builder setStartSatSessionTimestampMillis(long value);

    public abstract SatelliteSessionStat$Builder setEndSatSessionTimestampMillis(long value);

    public abstract SatelliteSessionStat$Builder setFirstModemConnectedStateTimestampMillis(long value);

    /**
     * Only the end of the first switch to the NTN image plus setup is recorded; there is no
     * matching start setter, and the same holds for the last switch back to TN.
     */
    public abstract SatelliteSessionStat$Builder setEndFirstImageSwitchtoNtnAndSetupMillis(long value);

    public abstract SatelliteSessionStat$Builder setEndLastImageSwitchtoTnAndRestoreMillis(long value);

    /**
     * Flags that describe the session as a whole rather than a point in time.
     */
    public abstract SatelliteSessionStat$Builder setIsFailedSession(boolean value);

    public abstract SatelliteSessionStat$Builder setIsEmergency(boolean value);

    /**
     * From here each phase has a start and an end setter, declared first for the switch into NTN
     * mode and then, from deactivating the NTN profile onward, for the switch back to TN.
     */
    public abstract SatelliteSessionStat$Builder setStartDeactivateTnProfileTimeMillis(long value);

    public abstract SatelliteSessionStat$Builder setEndDeactivateTnProfileTimeMillis(long value);

    public abstract SatelliteSessionStat$Builder setStartEfsSyncToNtnModeTimeMillis(long value);

    public abstract SatelliteSessionStat$Builder setEndEfsSyncToNtnModeTimeMillis(long value);

    public abstract SatelliteSessionStat$Builder setStartSwitchToNtnImageTimeMillis(long value);

    public abstract SatelliteSessionStat$Builder setEndSwitchToNtnImageTimeMillis(long value);

    public abstract SatelliteSessionStat$Builder setStartWaitForRadioOnTimeAfterNtnImageMillis(long value);

    public abstract SatelliteSessionStat$Builder setEndWaitForRadioOnTimeAfterNtnImageMillis(long value);

    public abstract SatelliteSessionStat$Builder setStartFetchSatelliteConfigFromSconeTimeMillis(long value);

    public abstract SatelliteSessionStat$Builder setEndFetchSatelliteConfigFromSconeTimeMillis(long value);

    public abstract SatelliteSessionStat$Builder setStartActivateNtnProfileTimeMillis(long value);

    public abstract SatelliteSessionStat$Builder setEndActivateNtnProfileTimeMillis(long value);

    public abstract SatelliteSessionStat$Builder setStartDeactivateNtnProfileTimeMillis(long value);

    public abstract SatelliteSessionStat$Builder setEndDeactivateNtnProfileTimeMillis(long value);

    public abstract SatelliteSessionStat$Builder setStartEfsSyncToTnModeTimeMillis(long value);

    public abstract SatelliteSessionStat$Builder setEndEfsSyncToTnModeTimeMillis(long value);

    public abstract SatelliteSessionStat$Builder setStartSwitchToTnImageTimeMillis(long value);

    public abstract SatelliteSessionStat$Builder setEndSwitchToTnImageTimeMillis(long value);

    public abstract SatelliteSessionStat$Builder setStartWaitForRadioOnTimeAfterTnImageMillis(long value);

    public abstract SatelliteSessionStat$Builder setEndWaitForRadioOnTimeAfterTnImageMillis(long value);

    public abstract SatelliteSessionStat$Builder setStartActivateTnProfileTimeMillis(long value);

    public abstract SatelliteSessionStat$Builder setEndActivateTnProfileTimeMillis(long value);

    public abstract SatelliteSessionStat$Builder setIsDemoMode(boolean value);

    /**
     * Finishes the chain and returns the SatelliteSessionStat built from the values set above.
     */
    public abstract SatelliteSessionStat build();
}
