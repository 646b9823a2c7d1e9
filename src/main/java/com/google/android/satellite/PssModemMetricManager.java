package com.google.android.satellite;

import android.content.Context;
import android.util.Log;

import com.google.android.apps.scone.satellite.configservice.client.SatelliteConfigManagerInterface;
import com.google.android.apps.scone.satellite.configservice.client.SatelliteModemMetrics;

/**
 * Modem metric manager.
 */
public class PssModemMetricManager {

    /**
     * Keeps per-session modem message counters and first-message timing, and forwards them to the
     * satellite config manager.
     */
    private final Context mContext;
    private final SatelliteConfigManagerInterface mSatelliteConfigManager;
    private final VendorServiceManager mVendorServiceManager;

    // Logging variables.
    private boolean mIsFirstMessageSent;
    private boolean mIsFirstMessageAckReceived;
    private int mTransactionId;
    private int mSentMessageCount;
    private int mSentMessageAckCount;
    private int mReceivedMessageCount;
    /**
     * Holds the send timestamp after recordFirstMessageSent. After recordFirstMessageAckReceived
     * it holds the elapsed milliseconds, e.g. sent at 1000 and acked at 1450 gives 450.
     */
    private long mFirstMessageTotalTime;


    PssModemMetricManager(Context context,
                SatelliteConfigManagerInterface satelliteConfigManager,
                VendorServiceManager vendorServiceManager) {
        logd("PssModemMetricManager: created");
        mContext = context;
        mSatelliteConfigManager = satelliteConfigManager;
        mVendorServiceManager = vendorServiceManager;

        // Initialize session variables.
        mIsFirstMessageSent = false;
        mIsFirstMessageAckReceived = false;
        mTransactionId = 1;
        mSentMessageCount = 0;
        mSentMessageAckCount = 0;
        mReceivedMessageCount = 0;
        mFirstMessageTotalTime = 0;
    }

    /**
     * Clears the modem metrics session variable.
     */
    void clearSessionVariables() {
        logd("clearSessionVariables");
        mIsFirstMessageSent = false;
        mIsFirstMessageAckReceived = false;
        mTransactionId = 1;
        mSentMessageCount = 0;
        mSentMessageAckCount = 0;
        mReceivedMessageCount = 0;
        mFirstMessageTotalTime = 0;
    }

    /**
     * Requests a one-shot modem metric snapshot from the vendor service.
     */
    public void requestMetricsSnapshot() {
        // Post-increment sends the current id and then advances it, so the first request uses 1.
        // Ids only restart from clearSessionVariables.
        mVendorServiceManager.requestOneShotModemMetric(false, mTransactionId++);
    }

    /**
     * Update modem metric data and send it to satellite config manager.
     * @param jsonBlob modem metric data as JSON.
     * @param sessionType type of the session.
     */
    void updateModemMetricLogging(String jsonBlob, int sessionType) {
        // Takes the counters as they stand; it does not reset them.
        logd("updateModemMetricLogging");
        mSatelliteConfigManager.updateSatelliteModemMetrics(
                SatelliteModemMetrics.builder()
                    .setIsFirstMessageSent(mIsFirstMessageSent)
                    .setIsFirstMessageAckReceived(mIsFirstMessageAckReceived)
                    .setSessionType(sessionType)
                    .setSentMessageCount(mSentMessageCount)
                    .setSentMessageAckCount(mSentMessageAckCount)
                    .setReceivedMessageCount(mReceivedMessageCount)
                    .setFirstMessageTotalTime(mFirstMessageTotalTime)
                    .setJsonBlob(jsonBlob)
                    .build());
    }

    public void updateModemMetricEvent(int eventId, int eventData) {
        logd("updateModemMetricEvent:: eventId:" + eventId + ", eventData:" + eventData);
        mSatelliteConfigManager.modemMetricEventReceived(eventId, eventData);
    }

    /**
     * Increment sent message count.
     */
    public void incrementSentMessageCount() {
        mSentMessageCount++;
    }

    /**
     * Increment sent message ACK count.
     */
    public void incrementSentMessageAckCount() {
        mSentMessageAckCount++;
    }

    /**
     * Increment received message count.
     */
    public void incrementReceivedMessageCount() {
        mReceivedMessageCount++;
    }

    /**
     * Get received message count.
     * @return message count.
     */
    int getReceivedMessageCount() {
        return mReceivedMessageCount;
    }

    /**
     * Set first message sent status and the timestamp of the first message sent.
     */
    public void recordFirstMessageSent() {
        logd("recordFirstMessageSent");
        mIsFirstMessageSent = true;
        // Calling this again restarts timing from the new send time.
        mFirstMessageTotalTime = System.currentTimeMillis();
    }

    /**
     * Check first message sent status.
     * @return true if first message is already sent in the session.
     */
    public boolean isFirstMessageSent() {
        return mIsFirstMessageSent;
    }

    /**
     * Set first message ACK status and calculate first message's time to receive ACK.
     */
    public void recordFirstMessageAckReceived() {
        // The subtraction assumes recordFirstMessageSent ran earlier in the session and that this
        // runs once. Callers can check isFirstMessageAckReceived first.
        logd("recordFirstMessageAckReceived");
        mIsFirstMessageAckReceived = true;
        mFirstMessageTotalTime = System.currentTimeMillis() - mFirstMessageTotalTime;
    }

    /**
     * Check first message ACK received status.
     * @return true if first message ACK is already received.
     */
    public boolean isFirstMessageAckReceived() {
        return mIsFirstMessageAckReceived;
    }

    private static void logd(String message) {
        Log.d("PssModemMetricMngr", message);
    }
}
