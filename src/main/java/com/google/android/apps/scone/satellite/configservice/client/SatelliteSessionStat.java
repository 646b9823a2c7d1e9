package com.google.android.apps.scone.satellite.configservice.client;

/** Class to represent a Satellite session sat data. */
public abstract class SatelliteSessionStat {
    /**
     * Returns a fresh AutoValue builder with no properties set. Because every property is a
     * primitive without a default, each setter must be called before build(); otherwise the
     * AutoValue builder rejects the missing properties.
     */
    public static SatelliteSessionStat$Builder builder() {
        // The AutoValue_ class is generated from these abstract declarations, so adding or
        // renaming a property here changes the builder it must match.
        return new AutoValue_SatelliteSessionStat$Builder();
    }

    /** Timestamp when Scone initiates a Satellite voice call session in millisecond*/
    public abstract long startSatSessionTimestampMillis();

    /** Timestamp when Scone disconnects the Satellite voice call session in millisecond*/
    public abstract long endSatSessionTimestampMillis();

    /** Timestamp when first modem connected state happened during the session in millisecond. */
    public abstract long firstModemConnectedStateTimestampMillis();

    /** Timestamp when first image switched from commercial image to satellite image and setup both number and time in millisecond*/
    public abstract long endFirstImageSwitchtoNtnAndSetupMillis();

    /** Timestamp when last image switched from satellite image to commercial image and restore both number and time in millisecond*/
    public abstract long endLastImageSwitchtoTnAndRestoreMillis();

    /** True if the session failed, else false */
    public abstract boolean isFailedSession();

    /** True if Emergency call case, else false */
    public abstract boolean isEmergency();

    /** Timestamp for start time of deactivating Tn profile in millisecond */
    public abstract long startDeactivateTnProfileTimeMillis();

    /** Timestamp for end time of deactivating Tn profile in millisecond */
    public abstract long endDeactivateTnProfileTimeMillis();

    /** Timestamp for start time of sync to Ntn mode in millisecond */
    public abstract long startEfsSyncToNtnModeTimeMillis();

    /** Timestamp for end time of sync to Ntn mode in millisecond */
    public abstract long endEfsSyncToNtnModeTimeMillis();

    /** Timestamp for start time of switch to Ntn image in millisecond */
    public abstract long startSwitchToNtnImageTimeMillis();

    /** Timestamp for end time of switch to Ntn image in millisecond */
    public abstract long endSwitchToNtnImageTimeMillis();

    /** Timestamp for start time of Waiting for radio ready after Ntn image switched in millisecond*/
    public abstract long startWaitForRadioOnTimeAfterNtnImageMillis();

    /** Timestamp for end time of Waiting for radio ready after Ntn image switched in millisecond*/
    public abstract long endWaitForRadioOnTimeAfterNtnImageMillis();

    /** Timestamp for start time of fetch Satellite configurations from Scone in millisecond*/
    public abstract long startFetchSatelliteConfigFromSconeTimeMillis();

    /** Timestamp for end time of fetch Satellite configurations from Scone in millisecond*/
    public abstract long endFetchSatelliteConfigFromSconeTimeMillis();

    /** Timestamp for start time of activating Ntn profile in millisecond*/
    public abstract long startActivateNtnProfileTimeMillis();

    /** Timestamp for end time of activating Ntn profile in millisecond*/
    public abstract long endActivateNtnProfileTimeMillis();

    /** Timestamp for start time of deactivating Ntn profile in millisecond*/
    public abstract long startDeactivateNtnProfileTimeMillis();

    /** Timestamp for end time of DeActivating Ntn profile in millisecond*/
    public abstract long endDeactivateNtnProfileTimeMillis();

    /** Timestamp for start time of sync to Tn mode in millisecond*/
    public abstract long startEfsSyncToTnModeTimeMillis();

    /** Timestamp for end time of sync to Tn mode in millisecond*/
    public abstract long endEfsSyncToTnModeTimeMillis();

    /** Timestamp for start time of switch to Tn image in millisecond*/
    public abstract long startSwitchToTnImageTimeMillis();

    /** Timestamp for end time of switch to Tn image in millisecond*/
    public abstract long endSwitchToTnImageTimeMillis();

    /** Timestamp for start time of Wait for radio ready after Tn image switched in millisecond*/
    public abstract long startWaitForRadioOnTimeAfterTnImageMillis();

    /** Timestamp for end time of Waiting for radio ready after Tn image switched in millisecond*/
    public abstract long endWaitForRadioOnTimeAfterTnImageMillis();

    /** Timestamp for start time of activating Tn profile in millisecond*/
    public abstract long startActivateTnProfileTimeMillis();

    /** Timestamp for end time of activating Tn profile in millisecond*/
    public abstract long endActivateTnProfileTimeMillis();

    /** True if demo mode, else false. */
    public abstract boolean isDemoMode();

    /** Convert to a parcelable. */
    public final com.google.android.apps.scone.satellite.configservice.aidl.SatelliteSessionStat toParcelable() {
        // The arguments map positionally onto the AIDL constructor. Almost all of them are long
        // values, so swapping two timestamps still compiles but sends each value to the wrong
        // field. Keep this order identical to the parcelable's parameter list. When a property is
        // added here, it also has to be added to the parcelable and to the builder. Each value is
        // read once from its accessor and passed as is. Nothing in this method checks that an end
        // time follows its start time, or that a time was ever recorded.
        com.google.android.apps.scone.satellite.configservice.aidl.SatelliteSessionStat parcelable =
            new com.google.android.apps.scone.satellite.configservice.aidl.SatelliteSessionStat(
                /* startSatSessionTimestampMillis= */ startSatSessionTimestampMillis(),
                /* endSatSessionTimestampMillis= */ endSatSessionTimestampMillis(),
                /* firstModemConnectedStateTimestampMillis= */ firstModemConnectedStateTimestampMillis(),
                /* endFirstImageSwitchtoNtnAndSetupMillis= */ endFirstImageSwitchtoNtnAndSetupMillis(),
                /* endLastImageSwitchtoTnAndRestoreMillis= */ endLastImageSwitchtoTnAndRestoreMillis(),
                /* isFailedSession= */ isFailedSession(),
                /* isEmergency= */ isEmergency(),
                /* startDeactivateTnProfileTimeMillis= */ startDeactivateTnProfileTimeMillis(),
                /* endDeactivateTnProfileTimeMillis= */ endDeactivateTnProfileTimeMillis(),
                /* startEfsSyncToNtnModeTimeMillis= */ startEfsSyncToNtnModeTimeMillis(),
                /* endEfsSyncToNtnModeTimeMillis= */ endEfsSyncToNtnModeTimeMillis(),
                /* startSwitchToNtnImageTimeMillis= */ startSwitchToNtnImageTimeMillis(),
                /* endSwitchToNtnImageTimeMillis= */ endSwitchToNtnImageTimeMillis(),
                /* startWaitForRadioOnTimeAfterNtnImageMillis= */ startWaitForRadioOnTimeAfterNtnImageMillis(),
                /* endWaitForRadioOnTimeAfterNtnImageMillis= */ endWaitForRadioOnTimeAfterNtnImageMillis(),
                /* startFetchSatelliteConfigFromSconeTimeMillis= */ startFetchSatelliteConfigFromSconeTimeMillis(),
                /* endFetchSatelliteConfigFromSconeTimeMillis= */ endFetchSatelliteConfigFromSconeTimeMillis(),
                /* startActivateNtnProfileTimeMillis= */ startActivateNtnProfileTimeMillis(),
                /* endActivateNtnProfileTimeMillis= */ endActivateNtnProfileTimeMillis(),
                /* startDeactivateNtnProfileTimeMillis= */ startDeactivateNtnProfileTimeMillis(),
                /* endDeactivateNtnProfileTimeMillis= */ endDeactivateNtnProfileTimeMillis(),
                /* startEfsSyncToTnModeTimeMillis= */ startEfsSyncToTnModeTimeMillis(),
                /* endEfsSyncToTnModeTimeMillis= */ endEfsSyncToTnModeTimeMillis(),
                /* startSwitchToTnImageTimeMillis= */ startSwitchToTnImageTimeMillis(),
                /* endSwitchToTnImageTimeMillis= */ endSwitchToTnImageTimeMillis(),
                /* startWaitForRadioOnTimeAfterTnImageMillis= */ startWaitForRadioOnTimeAfterTnImageMillis(),
                /* endWaitForRadioOnTimeAfterTnImageMillis= */ endWaitForRadioOnTimeAfterTnImageMillis(),
                /* startActivateTnProfileTimeMillis= */ startActivateTnProfileTimeMillis(),
                /* endActivateTnProfileTimeMillis= */ endActivateTnProfileTimeMillis(),
                /* isDemoMode= */ isDemoMode());
        // A new parcelable is built on every call, so changing the returned object does not affect
        // this instance, and later calls are not affected either.
        return parcelable;
    }
}
