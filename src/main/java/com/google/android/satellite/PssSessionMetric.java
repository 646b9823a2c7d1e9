package com.google.android.satellite;

import android.util.Log;

import com.google.android.apps.scone.satellite.configservice.client.SatelliteConfigManagerInterface;
import com.google.android.apps.scone.satellite.configservice.client.SatelliteSessionStat;

import java.time.Clock;
import java.util.UUID;

/**
 * PssSessionMetric records satellite session time and all the information related to it.
 */
public class PssSessionMetric {
    /**
     * A 0 in any timestamp below means the event was not recorded in the current session. Every
     * field returns to 0 or false in initialiseSatelliteSessionStat().
     */
    protected boolean mIsFailedSession = false;
    protected boolean mIsEmergency = false;
    protected boolean mIsDemoMode = false;
    protected long mStartSSTimestampMillis = 0;
    protected long mEndSSTimestampMillis = 0;
    protected long mFirstModemConnectedStateTimestampMillis = 0;
    protected long mEndFirstTntoNtnSetupMillis = 0;
    protected long mEndLastNtntoTnRestoreMillis = 0;

    // Timestamps captured while firstTnToNTN process.
    protected long mStartDeactivateTnProfileTimeMillis = 0;
    protected long mEndDeactivateTnProfileTimeMillis = 0;

    protected long mStartEfsSyncToNtnModeTimeMillis = 0;
    protected long mEndEfsSyncToNtnModeTimeMillis = 0;

    protected long mStartSwitchToNtnImageTimeMillis = 0;
    protected long mEndSwitchToNtnImageTimeMillis = 0;

    protected long mStartWaitForRadioOnTimeAfterNtnImageMillis = 0;
    protected long mEndWaitForRadioOnTimeAfterNtnImageMillis = 0;

    protected long mStartFetchSatelliteConfigFromSconeTimeMillis = 0;
    protected long mEndFetchSatelliteConfigFromSconeTimeMillis = 0;

    protected long mStartActivateNtnProfileTimeMillis = 0;
    protected long mEndActivateNtnProfileTimeMillis = 0;

    // Timestamps captured while last NtnToTn process.
    protected long mStartDeactivateNtnProfileTimeMillis = 0;
    protected long mEndDeactivateNtnProfileTimeMillis = 0;

    protected long mStartEfsSyncToTnModeTimeMillis = 0;
    protected long mEndEfsSyncToTnModeTimeMillis = 0;

    protected long mStartSwitchToTnImageTimeMillis = 0;
    protected long mEndSwitchToTnImageTimeMillis = 0;

    protected long mStartWaitForRadioOnTimeAfterTnImageMillis = 0;
    protected long mEndWaitForRadioOnTimeAfterTnImageMillis = 0;

    protected long mStartActivateTnProfileTimeMillis = 0;
    protected long mEndActivateTnProfileTimeMillis = 0;

    private final AnomalyReporterAdapter mPSSAnomalyReporter;
    private final SatelliteConfigManagerInterface mPssSatelliteConfigManager;
    private Clock mClock;

    /**
     * Creates an instance of {@link PssSessionMetric}.
     *
     * @param anomalyReporter An adapter for anomaly report.
     * @param configManager A manager for session stats.
     */
    public PssSessionMetric(AnomalyReporterAdapter anomalyReporter,
            SatelliteConfigManagerInterface configManager) {
        mPSSAnomalyReporter = anomalyReporter;
        mPssSatelliteConfigManager = configManager;
        // Timestamps read through getCurrentTimeMillis() are epoch milliseconds from this clock.
        mClock = Clock.systemUTC();
    }

    /**
     * Replacing the clock only affects timestamps taken through getCurrentTimeMillis(). Values
     * passed into the long-argument setters are stored as given. Passing null makes the next
     * clock-based setter throw NullPointerException.
     */
    void setClock(Clock clock) {
        mClock = clock;
    }

    void updateIsEmergency(boolean isEmergency) {
        mIsEmergency = isEmergency;
    }

    /**
     * Update whether the session is using demo mode.
     *
     * @param isDemoMode the session's demo mode.
     */
    public void updateIsDemoMode(boolean isDemoMode) {
        mIsDemoMode = isDemoMode;
    }

    /**
     * Set the start timestamp of session.
     */
    public void setSessionStartTime() {
        // Each call overwrites the previous start. The value is kept until
        // updateSatelliteSessionStats() resets it.
        mStartSSTimestampMillis = getCurrentTimeMillis();
    }

    long getSessionStartTime() {
        return mStartSSTimestampMillis;
    }

    /**
     * Set the end timestamp of session.
     */
    public void setSessionEndTime() {
        // Taken from the same clock as the start, so end minus start is the session length. For
        // example, a start of 1000 and an end of 4500 give 3500 ms.
        mEndSSTimestampMillis = getCurrentTimeMillis();
    }

    long getSessionEndTime() {
        return mEndSSTimestampMillis;
    }

    /**
     * Set the first timestamp of modem connected state event.
     */
    public void setFirstTimeModemConnectedTime() {
        // Each call overwrites the stored value, so it holds the first connected time only if it
        // is called once per session.
        mFirstModemConnectedStateTimestampMillis = getCurrentTimeMillis();
    }

    /**
     * Set whether the session is failed.
     *
     * @param isFailedSession The session is failed or not.
     */
    public void setSessionFailed(boolean isFailedSession) {
        // This flag decides whether updateSatelliteSessionStats() files an anomaly report. It is
        // cleared after that call.
        mIsFailedSession = isFailedSession;
    }

    /**
     * Set the start timestamp of fetching satellite config from SconeService.
     *
     * @param startTimeMillis start timestamp.
     */
    public void setStartTimeOfSatelliteConfigFetchFromScone(long startTimeMillis) {
        // Unlike the session start and end, this and the other phase setters take the timestamp
        // from the caller rather than the clock. Durations are only meaningful when the caller
        // uses the same time base as the matching end value.
        mStartFetchSatelliteConfigFromSconeTimeMillis = startTimeMillis;
    }

    /**
     * Set the end timestamp of fetching satellite config from SconeService.
     *
     * @param endTimeMillis end timestamp.
     */
    public void setEndTimeOfSatelliteConfigFetchFromScone(long endTimeMillis) {
        mEndFetchSatelliteConfigFromSconeTimeMillis = endTimeMillis;
    }

    /**
     * Set the start timestamp of deactivating TN profile.
     *
     * @param startTime start timestamp.
     */
    public void setStartTimeOfDeactivateTnProfile(long startTime) {
        // Stored as given, with no ordering or range check against the matching end value.
        mStartDeactivateTnProfileTimeMillis = startTime;
    }

    /**
     * Set the start timestamp of deactivating NTN profile.
     *
     * @param startTime start timestamp.
     */
    public void setStartTimeOfDeactivateNtnProfile(long startTime) {
        mStartDeactivateNtnProfileTimeMillis = startTime;
    }

    /**
     * Set the end timestamp of deactivating TN profile.
     *
     * @param endTime end timestamp.
     */
    public void setEndTimeOfDeactivateTnProfile(long endTime) {
        // A later call overwrites the earlier value, so only the last recorded end is reported.
        mEndDeactivateTnProfileTimeMillis = endTime;
    }

    /**
     * Set the end timestamp of deactivating NTN profile.
     *
     * @param endTime end timestamp.
     */
    public void setEndTimeOfDeactivateNtnProfile(long endTime) {
        mEndDeactivateNtnProfileTimeMillis = endTime;
    }

    /**
     * Set the start timestamp of syncing EFS to NTN mode.
     *
     * @param startTime start timestamp.
     */
    public void setStartTimeOfNtnEfsSync(long startTime) {
        mStartEfsSyncToNtnModeTimeMillis = startTime;
    }

    /**
     * Set the start timestamp of syncing EFS to TN mode.
     *
     * @param startTime start timestamp.
     */
    public void setStartTimeOfTnEfsSync(long startTime) {
        mStartEfsSyncToTnModeTimeMillis = startTime;
    }

    /**
     * Set the end timestamp of syncing EFS to NTN mode.
     *
     * @param endTime end timestamp.
     */
    public void setEndTimeOfNtnEfsSync(long endTime) {
        mEndEfsSyncToNtnModeTimeMillis = endTime;
    }

    /**
     * Set the end timestamp of syncing EFS to TN mode.
     *
     * @param endTime end timestamp.
     */
    public void setEndTimeOfTnEfsSync(long endTime) {
        mEndEfsSyncToTnModeTimeMillis = endTime;
    }

    /**
     * Set the start timestamp of switching to NTN image.
     *
     * @param startTime start timestamp.
     */
    public void setStartTimeOfSwitchToNtnImage(long startTime) {
        mStartSwitchToNtnImageTimeMillis = startTime;
    }

    /**
     * Set the start timestamp of switching to TN image.
     *
     * @param startTime start timestamp.
     */
    public void setStartTimeOfSwitchToTnImage(long startTime) {
        mStartSwitchToTnImageTimeMillis = startTime;
    }

    /**
     * Set the end timestamp of switching to NTN image.
     *
     * @param endTime end timestamp.
     */
    public void setEndTimeOfSwitchToNtnImage(long endTime) {
        mEndSwitchToNtnImageTimeMillis = endTime;
    }

    /**
     * Set the end timestamp of switching to TN image.
     *
     * @param endTime end timestamp.
     */
    public void setEndTimeOfSwitchToTnImage(long endTime) {
        mEndSwitchToTnImageTimeMillis = endTime;
    }

    /**
     * Set the start timestamp of waiting for radio on after switching to NTN image.
     *
     * @param startTime start timestamp.
     */
    public void setStartTimeOfRadioOnAfterNtnImage(long startTime) {
        mStartWaitForRadioOnTimeAfterNtnImageMillis = startTime;
    }

    /**
     * Set the start timestamp of waiting for radio on after switching to TN image.
     *
     * @param startTime start timestamp.
     */
    public void setStartTimeOfRadioOnAfterTnImage(long startTime) {
        mStartWaitForRadioOnTimeAfterTnImageMillis = startTime;
    }

    /**
     * Set the end timestamp of waiting for radio on after switching to NTN image.
     *
     * @param endTime end timestamp.
     */
    public void setEndTimeOfRadioOnAfterNtnImage(long endTime) {
        mEndWaitForRadioOnTimeAfterNtnImageMillis = endTime;
    }

    /**
     * Set end timestamp of waiting for radio on after switching to TN image.
     *
     * @param endTime end timestamp.
     */
    public void setEndTimeOfRadioOnAfterTnImage(long endTime) {
        mEndWaitForRadioOnTimeAfterTnImageMillis = endTime;
    }

    /**
     * Set the start timestamp of activating NTN profile.
     *
     * @param startTime start timestamp.
     */
    public void setStartTimeOfActivateNtnProfile(long startTime) {
        mStartActivateNtnProfileTimeMillis = startTime;
    }

    /**
     * Set the start timestamp of activating TN profile.
     *
     * @param startTime start timestamp.
     */
    public void setStartTimeOfActivateTnProfile(long startTime) {
        mStartActivateTnProfileTimeMillis = startTime;
    }

    /**
     * Set the end timestamp of activating NTN profile.
     *
     * @param endTime end timestamp.
     */
    public void setEndTimeOfActivateNtnProfile(long endTime) {
        mEndActivateNtnProfileTimeMillis = endTime;
    }

    /**
     * Set the end timestamp of activating TN profile.
     *
     * @param endTime end timestamp.
     */
    public void setEndTimeOfActivateTnProfile(long endTime) {
        mEndActivateTnProfileTimeMillis = endTime;
    }

    /**
     * Set the end timestamp of first TN to NTN switch and setup process.
     */
    public void setEndTimeOfFirstTntoNtnSetup() {
        // Clock-based, like the session start, so it can be compared directly with
        // mStartSSTimestampMillis.
        mEndFirstTntoNtnSetupMillis = getCurrentTimeMillis();
    }

    /**
     * Set the end timestamp of last NTN to TN switch and restore process.
     */
    public void setEndTimeOfLastNtntoTnRestore() {
        // Clock-based, and overwritten on every call. Only the time of the last call before the
        // stats are sent is reported.
        mEndLastNtntoTnRestoreMillis = getCurrentTimeMillis();
    }

    /**
     * Return the first timestamp of modem connected state event.
     *
     * @return The first timestamp of modem connected state event.
     */
    public long getFirstTimeModemConnectedTime() {
        // Returns 0 if no connected event has been recorded since the last reset.
        return mFirstModemConnectedStateTimestampMillis;
    }

    /**
     * Return whether the session is failed.
     *
     * @return Whether the session is failed.
     */
    public boolean isSessionFailed() {
        // Reflects only the value set since the last reset, because updateSatelliteSessionStats()
        // clears it.
        return mIsFailedSession;
    }

    /**
     * Update the stats of the current satellite session.
     */
    public void updateSatelliteSessionStats() {
        // The whole message is built on every call, even when debug logging is filtered out.
        logd("updateSatelliteSessionStats: "
                + "startSatSessionTimestampMillis = " + mStartSSTimestampMillis
                + "\n endSatSessionTimestampMillis = "
                + mEndSSTimestampMillis
                + "\n firstModemConnectedStateTimestampMillis = "
                + mFirstModemConnectedStateTimestampMillis
                + "\n endFirstImageSwitchtoNtnAndSetupMillis ="
                + mEndFirstTntoNtnSetupMillis
                + "\n endLastImageSwitchtoTnAndRestoreMillis ="
                + mEndLastNtntoTnRestoreMillis
                + "\n isFailedSession = " + mIsFailedSession
                + "\n isEmergnecy = " + mIsEmergency
                + "\n isDemoMode = " + mIsDemoMode
                + "\n mStartDeactivateTnProfileTimeMillis = "
                + mStartDeactivateTnProfileTimeMillis
                + "\n mEndDeactivateTnProfileTimeMillis = "
                + mEndDeactivateTnProfileTimeMillis
                + "\n mStartEfsSyncToNtnModeTimeMillis = "
                + mStartEfsSyncToNtnModeTimeMillis
                + "\n mEndEfsSyncToNtnModeTimeMillis = "
                + mEndEfsSyncToNtnModeTimeMillis
                + "\n mStartSwitchToNtnImageTimeMillis = "
                + mStartSwitchToNtnImageTimeMillis
                + "\n mEndSwitchToNtnImageTimeMillis = "
                + mEndSwitchToNtnImageTimeMillis
                + "\n mStartWaitForRadioOnTimeAfterNtnImageMillis = "
                + mStartWaitForRadioOnTimeAfterNtnImageMillis
                + "\n mEndWaitForRadioOnTimeAfterNtnImageMillis = "
                + mEndWaitForRadioOnTimeAfterNtnImageMillis
                + "\n mStartFetchSatelliteConfigFromSconeTimeMillis = "
                + mStartFetchSatelliteConfigFromSconeTimeMillis
                + "\n mEndFetchSatelliteConfigFromSconeTimeMillis = "
                + mEndFetchSatelliteConfigFromSconeTimeMillis
                + "\n mStartActivateNtnProfileTimeMillis = "
                + mStartActivateNtnProfileTimeMillis
                + "\n mEndActivateNtnProfileTimeMillis = "
                + mEndActivateNtnProfileTimeMillis
                + "\n mStartDeactivateNtnProfileTimeMillis = "
                + mStartDeactivateNtnProfileTimeMillis
                + "\n mEndDeactivateNtnProfileTimeMillis = "
                + mEndDeactivateNtnProfileTimeMillis
                + "\n mStartEfsSyncToTnModeTimeMillis = "
                + mStartEfsSyncToTnModeTimeMillis
                + "\n mEndEfsSyncToTnModeTimeMillis = "
                + mEndEfsSyncToTnModeTimeMillis
                + "\n mStartSwitchToTnImageTimeMillis = "
                + mStartSwitchToTnImageTimeMillis
                + "\n mEndSwitchToTnImageTimeMillis = "
                + mEndSwitchToTnImageTimeMillis
                + "\n mStartWaitForRadioOnTimeAfterTnImageMillis = "
                + mStartWaitForRadioOnTimeAfterTnImageMillis
                + "\n mEndWaitForRadioOnTimeAfterTnImageMillis = "
                + mEndWaitForRadioOnTimeAfterTnImageMillis
                + "\n mStartActivateTnProfileTimeMillis = "
                + mStartActivateTnProfileTimeMillis
                + "\n mEndActivateTnProfileTimeMillis = "
                + mEndActivateTnProfileTimeMillis
        );
        // Every field goes into the stat exactly as stored. A phase whose setters were never
        // called is sent as 0, and no check is made that an end follows its start. A new field has
        // to be added in three places: the log message above, this builder, and
        // initialiseSatelliteSessionStat().
        SatelliteSessionStat satelliteSessionStat =
                SatelliteSessionStat.builder()
                        .setStartSatSessionTimestampMillis(mStartSSTimestampMillis)
                        .setEndSatSessionTimestampMillis(mEndSSTimestampMillis)
                        .setFirstModemConnectedStateTimestampMillis(
                                mFirstModemConnectedStateTimestampMillis)
                        .setEndFirstImageSwitchtoNtnAndSetupMillis(mEndFirstTntoNtnSetupMillis)
                        .setEndLastImageSwitchtoTnAndRestoreMillis(mEndLastNtntoTnRestoreMillis)
                        .setIsFailedSession(mIsFailedSession)
                        .setIsEmergency(mIsEmergency)
                        .setIsDemoMode(mIsDemoMode)
                        .setStartDeactivateTnProfileTimeMillis(mStartDeactivateTnProfileTimeMillis)
                        .setEndDeactivateTnProfileTimeMillis(mEndDeactivateTnProfileTimeMillis)
                        .setStartEfsSyncToNtnModeTimeMillis(mStartEfsSyncToNtnModeTimeMillis)
                        .setEndEfsSyncToNtnModeTimeMillis(mEndEfsSyncToNtnModeTimeMillis)
                        .setStartSwitchToNtnImageTimeMillis(mStartSwitchToNtnImageTimeMillis)
                        .setEndSwitchToNtnImageTimeMillis(mEndSwitchToNtnImageTimeMillis)
                        .setStartWaitForRadioOnTimeAfterNtnImageMillis(
                                mStartWaitForRadioOnTimeAfterNtnImageMillis)
                        .setEndWaitForRadioOnTimeAfterNtnImageMillis(
                                mEndWaitForRadioOnTimeAfterNtnImageMillis)
                        .setStartFetchSatelliteConfigFromSconeTimeMillis(
                                mStartFetchSatelliteConfigFromSconeTimeMillis)
                        .setEndFetchSatelliteConfigFromSconeTimeMillis(
                                mEndFetchSatelliteConfigFromSconeTimeMillis)
                        .setStartActivateNtnProfileTimeMillis(mStartActivateNtnProfileTimeMillis)
                        .setEndActivateNtnProfileTimeMillis(mEndActivateNtnProfileTimeMillis)
                        .setStartDeactivateNtnProfileTimeMillis(mStartDeactivateNtnProfileTimeMillis)
                        .setEndDeactivateNtnProfileTimeMillis(mEndDeactivateNtnProfileTimeMillis)
                        .setStartEfsSyncToTnModeTimeMillis(mStartEfsSyncToTnModeTimeMillis)
                        .setEndEfsSyncToTnModeTimeMillis(mEndEfsSyncToTnModeTimeMillis)
                        .setStartSwitchToTnImageTimeMillis(mStartSwitchToTnImageTimeMillis)
                        .setEndSwitchToTnImageTimeMillis(mEndSwitchToTnImageTimeMillis)
                        .setStartWaitForRadioOnTimeAfterTnImageMillis(
                                mStartWaitForRadioOnTimeAfterTnImageMillis)
                        .setEndWaitForRadioOnTimeAfterTnImageMillis(
                                mEndWaitForRadioOnTimeAfterTnImageMillis)
                        .setStartActivateTnProfileTimeMillis(mStartActivateTnProfileTimeMillis)
                        .setEndActivateTnProfileTimeMillis(mEndActivateTnProfileTimeMillis)
                        .build();
        // A null config manager only skips pushing the stat. The failure report and the reset
        // below still run.
        if (mPssSatelliteConfigManager != null) {
            mPssSatelliteConfigManager.updateSatelliteSessionStats(satelliteSessionStat);
        }

        // Unlike the config manager, the anomaly reporter is called without a null check. It must
        // therefore be non-null whenever a failed session reaches this point.
        if (mIsFailedSession) {
            // The identifier is a fixed constant, so every failed-session report carries the same
            // id.
            mPSSAnomalyReporter.reportAnomaly(
                    UUID.fromString("830e59e4-76d5-474f-b83a-dbd8e4d45d0f"), "Failed session");
            logd("Failed Satellite Session reported in metric");
        }
        // The reset has to come after the stat is built and after the failure check, because both
        // read the fields it clears. After this call, a second call with no new setters in between
        // sends an all-zero, non-failed session.
        initialiseSatelliteSessionStat();
    }

    /**
     * Returns every session field to the constructor's initial state, 0 or false, so the next
     * session starts without values left over from this one. The clock and the two collaborators
     * are left as they are.
     */
    void initialiseSatelliteSessionStat() {
        mStartSSTimestampMillis = 0;
        mEndSSTimestampMillis = 0;
        mFirstModemConnectedStateTimestampMillis = 0;
        mEndFirstTntoNtnSetupMillis = 0;
        mEndLastNtntoTnRestoreMillis = 0;
        mIsFailedSession = false;
        mIsEmergency = false;
        mIsDemoMode = false;
        mEndDeactivateTnProfileTimeMillis = 0;
        mStartDeactivateTnProfileTimeMillis = 0;
        mStartEfsSyncToNtnModeTimeMillis = 0;
        mEndEfsSyncToNtnModeTimeMillis = 0;
        mStartSwitchToNtnImageTimeMillis = 0;
        mEndSwitchToNtnImageTimeMillis = 0;
        mStartWaitForRadioOnTimeAfterNtnImageMillis = 0;
        mEndWaitForRadioOnTimeAfterNtnImageMillis = 0;
        mStartFetchSatelliteConfigFromSconeTimeMillis = 0;
        mEndFetchSatelliteConfigFromSconeTimeMillis = 0;
        mStartActivateNtnProfileTimeMillis = 0;
        mEndActivateNtnProfileTimeMillis = 0;
        mStartDeactivateNtnProfileTimeMillis = 0;
        mEndDeactivateNtnProfileTimeMillis = 0;
        mStartEfsSyncToTnModeTimeMillis = 0;
        mEndEfsSyncToTnModeTimeMillis = 0;
        mStartSwitchToTnImageTimeMillis = 0;
        mEndSwitchToTnImageTimeMillis = 0;
        mStartWaitForRadioOnTimeAfterTnImageMillis = 0;
        mEndWaitForRadioOnTimeAfterTnImageMillis = 0;
        mStartActivateTnProfileTimeMillis = 0;
        mEndActivateTnProfileTimeMillis = 0;
    }

    /**
     * All clock-based setters go through here, so swapping the clock changes them together.
     */
    private long getCurrentTimeMillis() {
        return mClock.millis();
    }

    private static void logd(String msg) {
        Log.d("PssSessionMetric", msg);
    }
}
