/*
 * Switches satellite (NTN) mode on and off for the framework by turning each request into a queue
 * of task and operation steps on a PssTaskController and then starting that queue.
 * requestSatelliteEnabled and enableTerrestrialNetworkScanWhileSatelliteModeIsOn check each
 * request, store its attributes and callback, and enqueue steps. The results of those steps come
 * back through result consumers that update mIsSatelliteModeEnabledByModem, the session metrics
 * and the framework callback. Calls to the vendor service are guarded by delayed timeout messages
 * on mMessageHandler, and a callback acts only while its timeout message is still pending. When
 * the vendor service dies, or init recovery runs, a switch back to TN is queued; the overlay
 * app-op, the SAR rule and the timing logs live in fields shared by all these calls.
 */
package com.google.android.satellite;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.IBooleanConsumer;
import android.telephony.IIntegerConsumer;
import android.telephony.TelephonyManager;
import android.telephony.satellite.stub.SatelliteModemState;
import android.telephony.satellite.stub.SatelliteResult;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PixelSatelliteController extends SatelliteControllerBase {

    /**
     * Created in init and replaced by initController on every new enable, so queued steps belong
     * to whichever instance is current; destroy sets it to null.
     */
    PssTaskController mPssController;
    /**
     * Holds the framework callback of the last request that passed every check in
     * requestSatelliteEnabled; enable and disable results, rollbacks and errors are all reported
     * through it, and reInitializeRequestSatelliteParameters sets it to null.
     */
    IIntegerConsumer mSsErrorCallback;
    PssControllerMessageHandler mMessageHandler;
    PssSubscriptionManager mPssSubscriptionManager;
    /**
     * Set when the vendor service dies; together with mIsWaitingForVendorServiceToBind it lets
     * onServiceBound resume a queue that was left waiting. Both flags are cleared on every bind.
     */
    private boolean mIsVendorServiceDied = false;
    private boolean mIsWaitingForVendorServiceToBind = false;
    /**
     * updateSatelliteConfigToVss reads only the keys: a SAR rule code that is not a key here fails
     * the enable with "Invalid SAR rule".
     */
    private final static Map SAR_RULE_MAP = Map.ofEntries(
            Map.entry(0, 0),
            Map.entry(11, 0),
            Map.entry(12, 60000),
            Map.entry(101, 0),
            Map.entry(102, 0));
    private PowerManager mPowerManager;

    /**
     * Both timestamps are in milliseconds from getCurrentTimeMillis or the caller;
     * updateTimeTakenForTask resets mTaskStartTime to 0 after each report.
     */
    private long mTaskStartTime;
    private long mOperationStartTime;

    /**
     * Collects one line per operation until updateTimeTakenForTask logs it as a single message and
     * replaces it with a new builder.
     */
    private StringBuilder mTaskTimeLogging = new StringBuilder();
    /**
     * The SYSTEM_ALERT_WINDOW mode read when the overlay was granted; -1 means nothing was
     * recorded, either because no grant was made or because the package lookup failed.
     */
    private int mSystemAlertWindowAppOpModeWhenStart = -1;
    private int mSarRule = 0;

    private SystemPropertiesHelper mSystemPropertiesHelper;

    public static boolean P24_LEGACY_SINGLE_SIM_IN_NTN = false;

    /**
     * Shared result handler for the queued enable and disable steps. Which branch runs depends on
     * whether the stored request asked for enable and whether the code is success. Two of the four
     * branches return early, and the other two fall through to the timing log and callback at the
     * end.
     */
    private AidlUtils.ISatelliteIntegerConsumer mIntPssErrorCallback =
            new AidlUtils.ISatelliteIntegerConsumer() {
                @Override
                public void accept(int errorCode) {
                    plogd("IsSatelliteModeEnableRequested = "
                            + mPssRequestAttributes.isEnabled + ", IsSatelliteDemoModeEnableRequested = "
                            + mPssRequestAttributes.isDemoMode + ", errorCallback:" + errorCode);
                    // A failed enable undoes the whole attempt: the modem is marked off and the
                    // pending steps are dropped. The session is recorded as failed, the error is
                    // sent to the framework, and the overlay is revoked. A disable under task 204
                    // is then queued and started.
                    if (errorCode != SatelliteResult.SATELLITE_RESULT_SUCCESS) {
                        if (isSatelliteModeEnableRequested()) {
                            mIsSatelliteModeEnabledByModem = false;
                            // The queue is cleared before the rollback is added, so no leftover
                            // enable steps run between the failure and the disable.
                            mPssController.clearQueue();
                            mPssSessionMetric.setSessionFailed(true);
                            // With enable requested and the session already marked failed, this
                            // logs "Satellite enable" timing but records no session end times.
                            updateTimeTakenForTask(null);
                            mPssSessionMetric.updateSatelliteSessionStats();
                            runWithExecutor(() -> mSsErrorCallback.accept(errorCode));
                            revokeOverlayPermissionFromScone();
                            // Roll back the failed enable request
                            mPssController.addSatelliteDisableOperations(false, 204);
                            mPssController.startOperation();
                            mPSSAnomalyReporter.reportAnomaly(
                                    UUID.fromString("bccbb00f-c558-4768-8f63-c7e55c1c458c"),
                                    "SatelliteError");
                            return;
                        } else if (!isSatelliteModeEnableRequested()) {
                            // Error in disable satellite so don't touch queue
                            mPssSessionMetric.setSessionFailed(true);
                            mPssSessionMetric.updateSatelliteSessionStats();
                            deferModemStateSending(false);
                            mIsSatelliteModeEnabledByModem = true;
                            if (mMessageHandler != null) {
                                mMessageHandler.obtainMessage(12).sendToTarget();
                            }
                        }
                    } else {
                        // A successful enable only updates state here; the success code itself
                        // reaches the framework through the shared lines at the end.
                        if (isSatelliteModeEnableRequested()) {
                            mIsSatelliteModeEnabledByModem = true;
                            if (mPssRequestAttributes.isDemoMode) {
                                mPssController.updateIsSatelliteModeEnabledForDemoMode(true);
                            }
                            // The NTN-mode preferences persisted here are cleared again in the
                            // step queued after a successful disable.
                            mPssSubscriptionManager.setNtnModeEnabledPreferences();
                        } else {
                            plogd("disable satellite mode result success");
                            mIsSatelliteModeEnabledByModem = false;
                            if (mPssController.getIsSatelliteModeEnabledForDemoMode()) {
                                mPssController.updateIsSatelliteModeEnabledForDemoMode(false);
                            }
                            // The success of a disable is delivered in two queued steps under task
                            // 201. Step 119 first sends the deferred modem states and posts event
                            // 33. Only after that does step 107 clear the preferences, answer the
                            // framework, log the timing and revoke the overlay.
                            mPssController.addToOperationQueue(201, 119,
                                    () -> {
                                        sendDeferredModemStates();
                                        if (mMessageHandler != null) {
                                            mMessageHandler.obtainMessage(33).sendToTarget();
                                        }
                                    });
                            mPssController.addToOperationQueue(201, 107,
                                            () -> {
                                                mPssSubscriptionManager.clearNtnModeEnabledPreferences();
                                                plogd("disable satellite mode result send to FW");
                                                runWithExecutor(() -> mSsErrorCallback.accept(errorCode));
                                                updateTimeTakenForTask(null);
                                                revokeOverlayPermissionFromScone();
                                            });
                            if (mMessageHandler != null) {
                                mMessageHandler.obtainMessage(11).sendToTarget();
                            }
                            // The return skips the shared callback below, so the framework hears
                            // the disable result only once, from step 107.
                            return;
                        }
                    }


                    // Reached only after a failed disable or a successful enable; the task name is
                    // derived from the stored request.
                    updateTimeTakenForTask(null);
                    runWithExecutor(() -> mSsErrorCallback.accept(errorCode));
                }
            };

    /**
     * A no-argument Handler runs on the looper of the thread that builds this object. It acts only
     * on event 24, which init posts with a 3 second delay. While that message is pending,
     * requestSatelliteEnabled rejects every request.
     */
    Handler mInitHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what != 24) {
                plogd("PixelSatelliteController InitHandle: Invalid event");
            } else {
                plogd("PixelSatelliteController InitHandle: EVENT_START_INIT_RECOVERY");
                // The recovery runs on the executor. It resets the SIM-detect property, refreshes
                // subscriptions and starts the init operations queued on the controller that
                // exists at that moment.
                runWithExecutor(() -> {
                    mPssSubscriptionManager.setSystemPropertyForSimDetect(false);
                    mPssSubscriptionManager.updateSubscriptionList();
                    mPssController.enqueueSatelliteInitOperations();
                    mPssController.startOperation();
                });
            }
        }
    };

    PixelSatelliteController(Context context, MessageExecutor executor, String tag) {
        super(context, executor, tag, "PssController");
    }

    /**
     * Always reports SATELLITE_RESULT_ERROR, and only to the callback stored by the last accepted
     * request.
     */
    public void sendErrorForSatelliteModeEnableRequest() {
        plogd("sendErrorForSatelliteModeEnableRequest");
        runWithExecutor(() -> mSsErrorCallback.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
    }

    @Override
    public void destroy() {
        super.destroy();
        plogd("PixelSatelliteController onDestroy");
        // The pending steps are cleared before the controller is dropped; after this, any method
        // that uses mPssController must not be called.
        if (mPssController != null) {
            mPssController.clearQueue();
            mPssController = null;
        }
        if (mPssSubscriptionManager != null) {
            mPssSubscriptionManager.unregisterESimSwitchReceiver();
            mPssSubscriptionManager.unregisterForCarrierConfigChange();
            mPssSubscriptionManager = null;
        }
        mSystemPropertiesHelper = null;
        if (mMessageHandler != null) {
            // quitSafely lets messages that are already due run, drops the delayed ones, and then
            // stops the looper, so any pending timeout events are discarded.
            mMessageHandler.getLooper().quitSafely();
        }
    }

    @Override
    public void init() {
        super.init();
        plogd("PixelSatelliteController init");
        // Initiating PSS controller
        mPowerManager = mContext.getSystemService(PowerManager.class);

        // Send the init recovery message with delay
        mInitHandler.sendEmptyMessageDelayed(24, 3000);

        // The message handler is built on the executor's looper and passed to the subscription
        // manager and the controller, so their events all come back through the same handler.
        mMessageHandler = new PssControllerMessageHandler(this,
                mExecutor.getLooper());
        mSystemPropertiesHelper = new SystemPropertiesHelper();
        mPssSubscriptionManager = new PssSubscriptionManager(mContext, mMessageHandler, mSystemPropertiesHelper);
        // This first controller serves init recovery and vendor-service events; a successful
        // enable replaces it in initController.
        mPssController = new PssSimTaskController();
        mPssController.init(mContext, mMessageHandler,
                this,
                mVendorServiceManager,
                /*modemManager*/ null,
                mPssSubscriptionManager,
                mPssSessionMetric, mPersistentSatelliteLogger);
    }

    @Override
    protected void onServiceBound() {
        // The queue is resumed only if the service died and onServiceDied chose to wait for a bind
        // while steps were queued. A plain reconnect starts nothing.
        if (mIsVendorServiceDied && mIsWaitingForVendorServiceToBind
                && !mPssController.getOperationQueue().isEmpty()) {
            mIsVendorServiceDied = false;
            mIsWaitingForVendorServiceToBind = false;
            mPssController.startOperation();
        }
        mIsVendorServiceDied = false;
        mIsWaitingForVendorServiceToBind = false;
        plogd("SatelliteServiceImpl is bound");
    }

    @Override
    protected void onServiceDied() {
        // The flag is set before any check, so a bind that follows a death in TN mode also clears
        // it.
        mIsVendorServiceDied = true;
        // A death matters only while the modem is in NTN or steps are queued. If the modem is in
        // NTN and the queue is empty, a TN switch is queued. If an enable is in progress, its
        // steps are replaced with a rollback. If neither holds, as during a queued disable, only
        // the anomaly is reported.
        if (isSatelliteModeEnabledByModem() || !mPssController.getOperationQueue().isEmpty()) {
            plogd("SatelliteServiceImpl has died in NTN mode, rolling back to TN Image");
            try {
                if (isSatelliteModeEnabledByModem() && mPssController.getOperationQueue().isEmpty()) {
                    // The TN switch is queued under task 204, followed by step 110, which only
                    // logs the recovery time. The queue starts now if the service has already
                    // reconnected; otherwise it waits for onServiceBound.
                    mPssController.clearResourcesAndSwitchToTn(204);
                    mPssController.addToOperationQueue(204, 110,
                            () -> {
                                plogd("Vendor satellite service died in NTN mode");
                                updateTimeTakenForTask("VSS died recovery to TN");
                            });
                    if (mVendorServiceManager.isServiceConnected()) {
                        mPssController.startOperation();
                    } else {
                        mIsWaitingForVendorServiceToBind = true;
                    }
                } else if (isSatelliteModeEnableRequested()
                        && !mPssController.getOperationQueue()
                        .isEmpty()) {
                    mPssController.clearQueue();
                    // The running operation is marked as task 204, so that failure handling such
                    // as executeNextActionOnFailure treats it as part of the rollback and not as
                    // an enable.
                    if (mCurrentOperation != null) {
                        mCurrentOperation.mTask = 204;
                    }
                    mPssSubscriptionManager.setSystemPropertyForSimDetect(false);

                    // Only step 101 is queued at this point. When it runs, it adds the TN switch
                    // and then step 109, which sends the enable error to the stored callback, and
                    // it starts the queue or waits for a bind.
                    mPssController.addToOperationQueue(204, 101, () -> {
                                mPssController.clearResourcesAndSwitchToTn(204);
                                mPssController.addToOperationQueue(204, 109, () ->
                                                mPssController.sendEnableSatelliteModeError(
                                                        "Vendor Satellite Service died",
                                                        mSsErrorCallback));
                                if (mVendorServiceManager.isServiceConnected()) {
                                    mPssController.startOperation();
                                } else {
                                    mIsWaitingForVendorServiceToBind = true;
                                }
                            });
                }
                mPSSAnomalyReporter.reportAnomaly(
                        UUID.fromString("edcc03af-d2dc-4b3f-88d0-6ecf1a81f653"),
                        "VendorService Unavailable in NTN mode");
            } catch (Exception e) {
                ploge("onVendorServiceBound exception: " + e.getMessage());
            }
        } else {
            ploge("Vendor satellite service died in TN mode");
        }
    }

    /**
     * Fully resets the request: unlike clearPssRequestVariables, it also clears the SAR rule and
     * the stored framework callback.
     */
    public void reInitializeRequestSatelliteParameters() {
        mPssRequestAttributes.isEnabled = false;
        mPssRequestAttributes.isDemoMode = false;
        mIsSatelliteModeEnabledByModem = false;
        mSarRule = 0;
        mSsErrorCallback = null;
    }

    /**
     * Returns whatever SystemPropertiesHelper.set returns; requestSatelliteEnabled treats null or
     * empty as a failed set.
     */
    public String setSystemPropertyForDemoMode(boolean enableDemoMode) {
        String propertyValue;
        if (enableDemoMode) {
            propertyValue = "true";
        } else {
            propertyValue = "false";
        }
        return mSystemPropertiesHelper.set("telephony.ril.ntn_demo_mode",
                propertyValue);
    }

    public void demoModeSystemPropertySetDone(String propertyValue) {
        plogd("Demo Mode property set to = " + propertyValue);
        if (mMessageHandler != null) {
            mMessageHandler.obtainMessage(25).sendToTarget();
        }
    }

    @Override
    public void requestSatelliteEnabled(
            android.telephony.satellite.stub.SatelliteModemEnableRequestAttributes attributes,
            IIntegerConsumer errorCallback) {
        plogd("requestSatelliteEnabled: isEnabled=" + attributes.isEnabled
                + ", isDemoMode=" + attributes.isDemoMode
                + ", isEmergency= " + attributes.isEmergencyMode
                + ", iccId=" + attributes.satelliteSubscriptionInfo.iccId
                + ", niddApn=" + attributes.satelliteSubscriptionInfo.niddApn);

        // Rejected when the vendor service is not connected or init recovery (event 24) is still
        // pending; the callback gets SATELLITE_RESULT_ERROR on the executor.
        if (!mVendorServiceManager.isServiceConnected() || mInitHandler.hasMessages(24)) {
            logd("requestSatelliteEnabled:Init recovery in progress, ignore the request");
            runWithExecutor(() -> errorCallback.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
            return;
        }

        // A disable request while a previous enable is still pending rolls that enable back.
        if (mPssRequestAttributes != null && mPssRequestAttributes.isEnabled
                && !isSatelliteModeEnabledByModem()
                && !attributes.isEnabled && mPssController.getOperationQueue().isEmpty()) {
            plogd("requestSatelliteEnabled: previous Satellite Enable request not completed");
            updateTimeTakenForTask("Satellite enable: Request not completed");
            mPssController.addSatelliteDisableOperations(true, 204);
            mPssController.startOperation();
            mPSSAnomalyReporter.reportAnomaly(
                    UUID.fromString("c4dcfef9-911c-4231-a7b0-b9d162d3edb6"),
                    "SatelliteError");
            return;
        }

        // A disable while the modem is not in NTN needs no modem work. The framework is only told
        // the modem is OFF, with no event sent to the controller, and success is reported.
        if (!attributes.isEnabled && !isSatelliteModeEnabledByModem()) {
            plogd("requestSatelliteEnabled initial bind");
            sendModemOffStateToFramework(false);
            runWithExecutor(() -> errorCallback.accept(SatelliteResult.SATELLITE_RESULT_SUCCESS));
            return;
        }
        boolean isSessionChangeRequested = false;
        // -1 stands for no current operation; any queued step or running task rejects the new
        // request.
        int task = mCurrentOperation != null ? mCurrentOperation.mTask : -1;
        if ((mPssController != null && !mPssController.isOperationQueueEmpty())
                || task != -1) {
            plogd("requestSatelliteEnabled::other task is going on:" + task);
            runWithExecutor(() -> errorCallback.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
            return;
        }

        // A session change is detected from the stored values before they are overwritten below.
        // For example, if the modem is in NTN with APN "a" and not emergency, a new enable with
        // APN "a" and emergency true is answered with success and no modem work, and the stored
        // attributes now record emergency mode.
        if (attributes.isEnabled && isSatelliteModeEnabledByModem()
                && TextUtils.equals(attributes.satelliteSubscriptionInfo.niddApn, mPssRequestAttributes.satelliteSubscriptionInfo.niddApn)
                && (attributes.isEmergencyMode != mPssRequestAttributes.isEmergencyMode)) {
            plogd("requestSatelliteEnabled::SessionChangeRequested");
            isSessionChangeRequested = true;
        }
        mSsErrorCallback = errorCallback;
        mPssSessionMetric.updateIsEmergency(attributes.isEmergencyMode);
        mPssSessionMetric.updateIsDemoMode(attributes.isDemoMode);
        mPssModemMetricManager.clearSessionVariables();
        // From here on, the stored attributes describe this request, so every failure below has to
        // call reInitializeRequestSatelliteParameters to discard them.
        mPssRequestAttributes = toPssRequestAttributes(attributes);
        if (attributes.isEnabled) {
            // Enable needs the radio powered on; any other radio power state fails the request
            // before any property or config is touched.
            if (mTelephonyManager != null
                    && mTelephonyManager.getRadioPowerState()
                    != TelephonyManager.RADIO_POWER_ON) {
                ploge("RADIO_POWER_OFF is detected return error");
                reInitializeRequestSatelliteParameters();
                runWithExecutor(() -> errorCallback.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
                return;
            }
            if (!isSatelliteModeEnabledByModem()) {
                plogd("Setting SYSTEM_PROPERTY_NTN_DEMO_MODE");
                String setPropertyStatus;
                if (attributes.isDemoMode) {
                    setPropertyStatus = setSystemPropertyForDemoMode(true);
                } else {
                    setPropertyStatus = setSystemPropertyForDemoMode(false);
                }
                plogd("Demo Mode property set to: " + setPropertyStatus);
                // Any of the three setup steps can fail: the demo property, the config fetch or
                // initController. Each failure returns SATELLITE_RESULT_ERROR and clears the
                // request.
                if (setPropertyStatus == null || TextUtils.isEmpty(setPropertyStatus)) {
                    ploge("Failed to set the Property telephony.ril.ntn_demo_mode");
                    reInitializeRequestSatelliteParameters();
                    runWithExecutor(() -> errorCallback.accept(
                            SatelliteResult.SATELLITE_RESULT_ERROR));
                    return;
                }
                if (!fetchSatelliteConfigFromScone()) {
                    reInitializeRequestSatelliteParameters();
                    runWithExecutor(() -> errorCallback.accept(
                            SatelliteResult.SATELLITE_RESULT_ERROR));
                    return;
                }

                // Session stats start only after the demo property and the config fetch have both
                // succeeded, so requests rejected earlier leave no session.
                mPssSessionMetric.initialiseSatelliteSessionStat();
                mPssSessionMetric.setSessionStartTime();

                // initController replaces mPssController, so the enable operations must be
                // enqueued after it. When it has answered 1 instead, the enable stops here and the
                // request is reinitialized after that answer.
                if (!initController()) {
                    runWithExecutor(this::reInitializeRequestSatelliteParameters);
                    return;
                }

                // The enable steps report back through mIntPssErrorCallback, which turns their
                // result into modem state, metrics and the framework callback.
                mPssController.enqueueSatelliteEnableOperations(mPssRequestAttributes,
                        mIntPssErrorCallback);
                // The overlay is granted before the queue starts; mIntPssErrorCallback revokes it
                // on a failed enable or after a successful disable.
                grantOverlayPermissionToScone();
                mPssController.startOperation();
            } else if (isSessionChangeRequested) {
                plogd("requestSatelliteEnabled::SessionChangeRequested send result as SUCCESS");
                runWithExecutor(() -> errorCallback.accept(
                        SatelliteResult.SATELLITE_RESULT_SUCCESS));
            } else {
                // if the NTN modem is already in NTN state this request will be considered invalid
                runWithExecutor(() -> errorCallback.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
            }
        } else if (isSatelliteModeEnabledByModem()) {
            // A disable from NTN resets the SIM-detect property and records the session end time
            // before the disable steps are queued and started.
            mPssSubscriptionManager.setSystemPropertyForSimDetect(false);
            mPssSessionMetric.setSessionEndTime();
            mPssController.enqueueSatelliteDisableOperations(mPssRequestAttributes,
                    mIntPssErrorCallback);
            mPssController.startOperation();
        } else {
            sendModemOffStateToFramework(false);
            reInitializeRequestSatelliteParameters();
            runWithExecutor(() -> errorCallback.accept(SatelliteResult.SATELLITE_RESULT_SUCCESS));
        }
    }

    /**
     * Allows the caller to specify whether cellular should be enabled or disabled while satellite
     * mode is on so that the device can attach to terrestrial networks.
     *
     * @param enable True to enable cellular modems while satellite modem is enabled
     *               and false to disable.
     */
    @Override
    public void enableTerrestrialNetworkScanWhileSatelliteModeIsOn(boolean enable,
                                                                   IIntegerConsumer consumer) {
        // Fails at once when the vendor service is not connected, and hands the whole request to
        // the base class when IS_PIXEL_2026_EXPERIENCE is set.
        plogd("enableTerrestrialNetworkScanWhileSatelliteModeIsOn enable =" + enable);
        if (!mVendorServiceManager.isServiceConnected()) {
            runWithExecutor(() -> consumer.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
            return;
        }
        if (SatelliteControllerBase.IS_PIXEL_2026_EXPERIENCE) {
            super.enableTerrestrialNetworkScanWhileSatelliteModeIsOn(enable, consumer);
            return;
        }
        String taskName = "enableTerrestrialNetworkScanWhileSatelliteModeIsOn";
        if (!enable) {
            taskName = "disableCellularModemWhileSatelliteModeIsOn";
        }
        String finalTaskName = taskName;
        // mEnableCellularMode stays true until the result callback, the final queued step or a
        // failed config fetch clears it.
        mEnableCellularMode = true;
        mPssRequestAttributes.isDemoMode = false;
        AidlUtils.ISatelliteIntegerConsumer errorCallback =
                new AidlUtils.ISatelliteIntegerConsumer() {
            @Override
            public void accept(int errorCode) {
                plogd("enableTerrestrialNetworkScanWhileSatelliteModeIsOn errorCallback:"
                        + errorCode);
                // A failure while the request reads enable sends the modem back to TN with a task
                // 204 disable and reports the error. A failure while it reads disable keeps the
                // modem in NTN, posts event 12, and falls through to report.
                if (errorCode != SatelliteResult.SATELLITE_RESULT_SUCCESS) {
                    if (isSatelliteModeEnableRequested()) {
                        mEnableCellularMode = false;
                        mIsSatelliteModeEnabledByModem = false;
                        mPssController.clearQueue();
                        mPssController.addSatelliteDisableOperations(true, 204);
                        mPssController.startOperation();
                        updateTimeTakenForTask(finalTaskName);
                        runWithExecutor(() -> consumer.accept(errorCode));
                        return;
                    } else if (!isSatelliteModeEnableRequested()) {
                        mIsSatelliteModeEnabledByModem = true;
                        mEnableCellularMode = false;
                        if (mMessageHandler != null) {
                            mMessageHandler.obtainMessage(12).sendToTarget();
                        }
                    } else {
                        mEnableCellularMode = false;
                        mIsSatelliteModeEnabledByModem = true;
                    }
                } else {
                    // If the request reads enable, success clears mEnableCellularMode and marks
                    // the modem in NTN. If it reads disable, success marks the modem off, posts
                    // event 11 and reports without logging the timing, which is left to queued
                    // step 110.
                    if (isSatelliteModeEnableRequested()) {
                        mEnableCellularMode = false;
                        mIsSatelliteModeEnabledByModem = true;
                    } else {
                        mIsSatelliteModeEnabledByModem = false;
                        if (mMessageHandler != null) {
                            mMessageHandler.obtainMessage(11).sendToTarget();
                        }
                        runWithExecutor(() -> consumer.accept(errorCode));
                        return;
                    }
                }

                updateTimeTakenForTask(finalTaskName);
                runWithExecutor(() -> consumer.accept(errorCode));
            }
        };

        // For enable true, the stored request is switched to disable: under task 202, step 106
        // sends that request, the disable operations follow, and step 110 clears
        // mEnableCellularMode and logs the timing.
        if (enable) {
            mPssRequestAttributes.isEnabled = false;
            mPssController.addToOperationQueue(202, 106,
                    () -> {
                        mPssController.sendSatelliteRequest(mPssRequestAttributes,
                                errorCallback);
                    });
            mPssController.addSatelliteDisableOperations(false, 202);
            mPssController.addToOperationQueue(202, 110,
                    () -> {
                        mEnableCellularMode = false;
                        plogd("enableTerrestrialNetworkScanWhileSatelliteModeIsOn completed");
                        updateTimeTakenForTask(finalTaskName);
                    });
        } else {
            // For enable false, a fresh config is fetched first; then, under task 203, the enable
            // operations run before step 106 sends the enable request.
            if (!fetchSatelliteConfigFromScone()) {
                mEnableCellularMode = false;
                runWithExecutor(() ->
                        consumer.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
                return;
            }
            mPssRequestAttributes.isEnabled = true;
            mPssController.addSatelliteEnableOperations(203);
            mPssController.addToOperationQueue(203, 106,
                    () -> {
                        mPssController.sendSatelliteRequest(mPssRequestAttributes,
                                errorCallback);
                   });
        }
        mPssController.startOperation();
    }

    public void checkForIsSatelliteEnabled() {
        // Errors from the query are only logged; the boolean result alone drives the controller.
        IIntegerConsumer isSatelliteEnabledErrorCallback = new IIntegerConsumer.Stub() {
            @Override
            public void accept(int errorCode) {
                logd("requestIsSatelliteEnabled: errorCallback result:" + errorCode);
            }
        };

        IBooleanConsumer isSatelliteEnabledCallback = new IBooleanConsumer.Stub() {
            @Override
            public void accept(boolean result) {
                Handler messageHandler = mMessageHandler;
                logd("requestIsSatelliteEnabled: callback result:" + result);
                if (messageHandler != null) {
                    // Event 32 is the 5 second timeout posted below. Once it has fired, a late
                    // answer is ignored; otherwise the timer is cancelled, the result is stored
                    // and event 30 is posted.
                    if (!messageHandler.hasMessages(32)) {
                        plogd("ISatelliteBooleanConsumer:"
                                + "EVENT_SATELLITE_IS_SATELLITE_ENABLED_TIMED_OUT");
                        return;
                    }
                    messageHandler.removeMessages(32);
                }
                // With no message handler there is neither a timeout check nor a follow-up event;
                // the result is simply stored.
                mPssController.updateRequestIsSatelliteEnabledResult(result);
                if (messageHandler != null) {
                    messageHandler.obtainMessage(30).sendToTarget();
                }
            }
        };
        if (mMessageHandler != null) {
            mMessageHandler.sendEmptyMessageDelayed(32, 5000);
        }
        requestIsSatelliteEnabled(isSatelliteEnabledErrorCallback,
                isSatelliteEnabledCallback);
    }

    public void sendModemOffStateToFramework(boolean sendEventToPss) {
        // With no framework listener, nothing is sent to the framework. Event 13 is posted
        // directly when the controller exists and sendEventToPss is true; if the controller is
        // also missing, nothing happens at all.
        if (mSatelliteProxyListener == null && mPssController != null) {
            if (sendEventToPss) {
                plogd("sendModemOffStateToFramework SatelliteProxyListener is not set");
                if (mMessageHandler != null) {
                    mMessageHandler.obtainMessage(13).sendToTarget();
                }
            }
            return;
        }
        if (mSatelliteProxyListener != null) {
            // The OFF state reaches the framework on the executor before event 13 is posted, so
            // the controller hears about it only after the framework is notified.
            runWithExecutor(() -> {
                plogd("sendModemOffStateToFramework");
                // 4: satellite modem state OFF
                mSatelliteProxyListener.getISatelliteListener()
                        .onSatelliteModemStateChanged(
                                SatelliteModemState.SATELLITE_MODEM_STATE_OFF);
                if (mPssController != null && sendEventToPss) {
                    if (mMessageHandler != null) {
                        mMessageHandler.obtainMessage(13).sendToTarget();
                    }
                }
            });
        }
    }


    /**
     * A new controller is created only after the NTN profile is confirmed, and true is returned.
     * On either failure the existing controller is kept, error 1 is reported and false is returned.
     */
    public boolean initController() {
        if (mPssSubscriptionManager == null) {
            plogd("initController mPssSubscriptionManager is null");
            runWithExecutor(() -> mSsErrorCallback.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
            return false;
        }
        // The requested ICCID is set before the subscription list is refreshed, so the NTN profile
        // check runs against this request.
        mPssSubscriptionManager.setIccId(mPssRequestAttributes.satelliteSubscriptionInfo.iccId);

        mPssSubscriptionManager.updateSubscriptionList();
        if (!mPssSubscriptionManager.isNtnProfileAvailable()) {
            plogd("initController NtnProfile is not available");
            runWithExecutor(() -> mSsErrorCallback.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
            return false;
        }

        // The new controller starts with an empty queue; requestSatelliteEnabled reaches this
        // point only when the old queue is empty and no task is running.
        mPssController = new PssSimTaskController();
        mPssController.init(mContext, mMessageHandler,
                this,
                mVendorServiceManager,
                /*modemManager*/ null,
                mPssSubscriptionManager,
                mPssSessionMetric, mPersistentSatelliteLogger);
        return true;
    }


    public PssTaskController getPssTaskController() {
        return mPssController;
    }

    public PssSessionMetric getPssSessionMetric() {
        return mPssSessionMetric;
    }

    public boolean fetchSatelliteConfigFromScone() {
        logd("fetchSatelliteConfigFromScone");
        // The old config is cleared first, so after a failed fetch updateSatelliteConfigToVss has
        // no config to use.
        mPssSatelliteModemConfig = null;
        boolean configFromSconeStatus = false;

        if (mPssSatelliteConfigManager != null
                && mPssSatelliteConfigManager.isServiceReady()) {
            //Notify Session is started to scone
            mPssSatelliteConfigManager.satelliteSessionStarted();
            mPssSatelliteModemConfig =
                    mPssSatelliteConfigManager.getCurrentSatelliteModemConfig();
            if (mPssSatelliteModemConfig != null) {
                plogd("Satellite ModemConfig is available");
                configFromSconeStatus = true;
            } else {
                // No modem config available, end the session again
                mPssSatelliteConfigManager.satelliteSessionEnded();
                mPssModemMetricManager.clearSessionVariables();
            }
            plogd("fetchSatelliteConfigFromScone: " + configFromSconeStatus);
        } else {
            // This branch also covers a manager that exists but is not ready, despite the log
            // text; an anomaly is reported and false is returned.
            ploge("mPssSatelliteConfigManager is null");
            mPSSAnomalyReporter.reportAnomaly(
                    UUID.fromString("817c1ce8-375f-406d-b7a7-d7ced931cc71"),
                    "ConfigManager Unavailable");
        }
        return configFromSconeStatus;
    }

    public void updateSatelliteConfigToVss() {
        // Needs the config stored by a successful fetchSatelliteConfigFromScone, and clears it at
        // the end, so every call must follow a new fetch.
        String satelliteCodeString = mPssSatelliteModemConfig.satelliteCode();
        logd("Is satelliteCode available:" + (satelliteCodeString != null));
        if (satelliteCodeString == null) {
            satelliteCodeString = "";
        }
        int band = mPssSatelliteModemConfig.band();
        // Convert the Integer lists to int arrays
        int[] earfcns = mPssSatelliteModemConfig.earfcns().stream()
                .mapToInt(Integer::intValue).toArray();
        int[] antennas = mPssSatelliteModemConfig.antennas().stream()
                .mapToInt(Integer::intValue).toArray();
        // The EARFCN scan timer is fixed at 30 * 1000 = 30000 ms.
        int earfcnScanTimerMillis = 30 * 1000; // seconds * msec = MSEC
        AidlUtils.ISatelliteBooleanConsumer updateSatelliteConfigCallback =
                new AidlUtils.ISatelliteBooleanConsumer() {
                    @Override
                    public void accept(boolean result) {
                        Handler messageHandler = mMessageHandler;
                        plogd("ISatelliteBooleanConsumer: result =" + result);
                        if (messageHandler != null) {
                            // Event 19 is the 5 second timer posted after the vendor call. If the
                            // timer is still pending, it is removed and event 14 continues the
                            // queue; if it has already fired, the result is only logged.
                            if (!messageHandler.hasMessages(19)) {
                                plogd("ISatelliteBooleanConsumer:"
                                        + "EVENT_SATELLITE_CONFIG_DATA_UPDATE_TIMED_OUT");
                            } else {
                                messageHandler.removeMessages(19);
                                messageHandler.obtainMessage(14).sendToTarget();
                            }
                        }
                    }
                };

        logd("mPssSatelliteModemConfig.band = " + band);
        logd("mPssSatelliteModemConfig.earfcns = " + Arrays.toString(earfcns));
        logd("mPssSatelliteModemConfig.antennas = " + Arrays.toString(antennas));
        logd("mPssSatelliteModemConfig.earfcnScanTimerMillis = " + earfcnScanTimerMillis);
        final Location deviceLocation = mPssSatelliteConfigManager.getCurrentLocation();
        plogd("Is deviceLocation available:" + (deviceLocation != null));
        // Without a location, or with a SAR rule that is not in SAR_RULE_MAP, the queue is cleared
        // and the enable fails through the stored callback, with nothing sent to the vendor
        // service.
        if (deviceLocation == null) {
            plogd("deviceLocation is null, send satellite error to framework");
            mPssController.clearQueue();
            mPssController.sendEnableSatelliteModeError("Invalid SatelliteConfig",
                    mSsErrorCallback);
            return;
        }
        // mSarRule keeps the value read here even when it is rejected; only
        // reInitializeRequestSatelliteParameters resets it to 0.
        mSarRule = mPssSatelliteConfigManager.getCurrentSarRuleCode();
        if (!SAR_RULE_MAP.containsKey(mSarRule)) {
            ploge("unknown SAR rule " + mSarRule + ", send satellite error to framework");
            mPSSAnomalyReporter.reportAnomaly(
                    UUID.fromString("93735cf5-320b-4f03-b6c3-47ed6486587a"),
                    "Unknown SAR rule received from SatelliteConfigManager");
            mPssController.clearQueue();
            mPssController.sendEnableSatelliteModeError("Invalid SAR rule", mSsErrorCallback);
            return;
        }
        mVendorServiceManager.updateCurrentSatelliteConfig(band, earfcnScanTimerMillis,
                earfcns, antennas, satelliteCodeString,
                deviceLocation.getLatitude(), deviceLocation.getLongitude(),
                deviceLocation.getAltitude(), deviceLocation.getTime(),
                mSarRule,
                updateSatelliteConfigCallback);

        // The config is used only once; a second call without a new fetch has no config to read.
        mPssSatelliteModemConfig = null;
        if (mMessageHandler != null) {
            mMessageHandler.sendEmptyMessageDelayed(19, 5000);
        }
    }

    public void updateSatellitePhoneIdToVss() {
        // The normal path sends the requested ICCID and the phone ID from the subscription
        // manager, and times out on event 21. This is the same timeout event used by
        // updateSatelliteNiddApnToVss, and both report completion as event 20.
        updateSatellitePhoneIdToVssInternal(mPssRequestAttributes.satelliteSubscriptionInfo.iccId,
                mPssSubscriptionManager.getNtnPhoneId(), 21, false);
    }

    public void updateSatellitePhoneIdToVssInRecovery() {
        // Recovery sends no ICCID, takes the phone ID saved in shared preferences, and times out
        // on event 31; on success it also ends the session opened with the config manager.
        updateSatellitePhoneIdToVssInternal(null,
                mPssSubscriptionManager.getNtnPhoneIdFromSharedPreferences(), 31, true);
    }

    private void updateSatellitePhoneIdToVssInternal(String iccId, int phoneId, int timeoutEvent,
                                                   boolean isRecovery) {
        plogd("updateSatellitePhoneIdToVssInternal: isRecovery=" + isRecovery);
        AidlUtils.ISatelliteBooleanConsumer updateSatellitePhoneIdCallback =
                new AidlUtils.ISatelliteBooleanConsumer() {
                    @Override
                    public void accept(boolean result) {
                        Handler messageHandler = mMessageHandler;
                        plogd("updateSatellitePhoneIdToVssInternal BooleanConsumer result ="
                                + result);
                        // Unlike the other callbacks, this one still acts when there is no message
                        // handler; it returns only when the timeout event has already fired.
                        if (messageHandler != null
                                && !messageHandler.hasMessages(timeoutEvent)) {
                            plogd("ISatelliteBooleanConsumer:updateSatellitePhoneId timed out");
                            return;
                        }
                        // The framework listener is set only when the result is true, but event 20
                        // is posted either way, so a false result still moves the queue on.
                        if (result) {
                            if (isRecovery) {
                                // Notify Session is ended to scone for recovery case
                                mPssSatelliteConfigManager.satelliteSessionEnded();
                            }
                            mSatelliteProxyListener
                                    .setListener();
                        }
                        if (messageHandler != null) {
                            messageHandler.removeMessages(timeoutEvent);
                            messageHandler.obtainMessage(20).sendToTarget();
                        }
                    }
                };
        // Here the timer is posted before the vendor call, so an answer that arrives at once still
        // finds event 21 or 31 pending.
        if (mMessageHandler != null) {
            mMessageHandler.sendEmptyMessageDelayed(timeoutEvent, 5000);
        }

        mVendorServiceManager.updateSatellitePhoneId(iccId, phoneId, updateSatellitePhoneIdCallback);
    }

    public void updateSatelliteNiddApnToVss() {
        plogd("updateSatelliteNiddApnToVss");
        AidlUtils.ISatelliteBooleanConsumer updateSatelliteNiddApnCallback =
                new AidlUtils.ISatelliteBooleanConsumer() {
                    @Override
                    public void accept(boolean result) {
                        Handler messageHandler = mMessageHandler;
                        plogd("updateSatelliteNiddApnToVss BooleanConsumer result =" + result);
                        if (messageHandler != null) {
                            // A late answer after event 21 has fired is only logged; a timely one
                            // cancels the timer and posts event 20.
                            if (!messageHandler.hasMessages(21)) {
                                plogd("ISatelliteBooleanConsumer:updateSatelliteNiddApn timed out");
                            } else {
                                messageHandler.removeMessages(21);
                                messageHandler.obtainMessage(20).sendToTarget();
                            }
                        }
                    }
                };
        if (mMessageHandler != null) {
            mMessageHandler.sendEmptyMessageDelayed(21, 5000);
        }

        mVendorServiceManager.updateSatelliteNiddApn(
                mPssRequestAttributes.satelliteSubscriptionInfo.niddApn,
                updateSatelliteNiddApnCallback);
    }


    /**
     * Task -1 does nothing. Tasks 204 and 206 reboot on event 3 and otherwise continue the
     * queue. Task 205 continues the queue. Every other task reports a request error.
     */
    public void executeNextActionOnFailure(int task, int event) {
        switch (task) {
            case -1:
                // No task to act on
                break;
            case 204:
            case 206:
                if (event == 3) {
                    plogd("Reboot device due to SIM_PROFILE_ACTIVATE_TIMED_OUT");
                    mPSSAnomalyReporter.reportAnomaly(
                            UUID.fromString("0ba5c319-a52a-4a5f-a448-9055dbae9191"),
                            "TN profile enable failed");
                    // mPowerManager is set in init, so this reboot path needs init to have run
                    // first.
                    mPowerManager.reboot("Sim Profile Activation Timed out");
                } else {
                    mPssController.executeNextOperation();
                }
                break;
            case 205:
                mPssController.executeNextOperation();
                break;
            default:
                // Any other task, such as an enable, ends with handleRequestSatelliteError on the
                // stored framework callback.
                mPssController.handleRequestSatelliteError(mSsErrorCallback);
                break;
        }
    }

    /**
     * Only task 204 with event 29 clears the queue and reboots. Otherwise only the SIM detect
     * property is reset.
     */
    public void executeNextActionOnNtnProfileDisableFail(int task, int event) {
        plogd("Error: EVENT_OEM_PROFILE_DEACTIVATE_TIMED_OUT");
        // The SIM-detect property is reset for every task before the reboot check.
        mPssSubscriptionManager.setSystemPropertyForSimDetect(false);
        if (task == 204) {
            if (event == 29) {
                mPssController.clearQueue();
                plogd("Reboot device due to NTN SIM_PROFILE_DEACTIVATE_TIMED_OUT");
                mPSSAnomalyReporter.reportAnomaly(
                        UUID.fromString("be29e7c7-e3d6-45ee-b5e5-b35bb0753c24"),
                        "OEM NTN profile disable failed");
                mPowerManager.reboot("OEM NTN Sim Profile deactivation Timed out");
            }
        }
    }

    public void grantOverlayPermissionToScone() {
        // The mode is changed only if it is currently MODE_DEFAULT, and the mode seen before any
        // change is kept, so revoke can tell whether Scone already had the permission.
        mSystemAlertWindowAppOpModeWhenStart = setSystemAlertWindowModeForScone(
                AppOpsManager.MODE_DEFAULT, AppOpsManager.MODE_ALLOWED);
    }

    public void revokeOverlayPermissionFromScone() {
        // If the mode was ALLOWED at grant time, it is left alone. Otherwise ALLOWED is turned
        // back to DEFAULT; for example, DEFAULT at grant, then ALLOWED, then DEFAULT again at
        // revoke. Only that transition is made, because the mode must currently be ALLOWED.
        if (mSystemAlertWindowAppOpModeWhenStart == AppOpsManager.MODE_ALLOWED) {
            plogd("Scone already has SYSTEM_ALERT_WINDOW, no need to restore");
        } else {
            setSystemAlertWindowModeForScone(AppOpsManager.MODE_ALLOWED, AppOpsManager.MODE_DEFAULT);
        }
        mSystemAlertWindowAppOpModeWhenStart = -1;
    }
    private int setSystemAlertWindowModeForScone(int expected, int target) {
        // Returns the mode read before any change, or -1 when the package is not found; the mode
        // is set only when the current mode equals expected.
        int systemAlertWindowMode = -1;
        String packageName = "com.google.android.apps.scone";
        try {
            plogd("getting AppOpsManager");
            AppOpsManager appOpsManager = mContext.getSystemService(AppOpsManager.class);
            plogd("getting package info");
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo =
                    packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS
                            | PackageManager.MATCH_DISABLED_COMPONENTS
                            | PackageManager.GET_SIGNING_CERTIFICATES);

            // The mode is checked against the package's own uid, taken from the PackageInfo
            // lookup.
            systemAlertWindowMode = appOpsManager.unsafeCheckOpNoThrow(
                    AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                    packageInfo.applicationInfo.uid, packageName);

            if (systemAlertWindowMode == expected) {
                plogd("Setting SYSTEM_ALERT_WINDOW mode to " + target);
                appOpsManager.setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                        packageInfo.applicationInfo.uid, packageName, target);
            } else {
                plogd("SYSTEM_ALERT_WINDOW mode is not " + expected
                        + ", but " + systemAlertWindowMode + ", should skip");
            }
        } catch (PackageManager.NameNotFoundException e) {
            ploge("failed to get package info", e);
        }

        return systemAlertWindowMode;
    }

    /**
     * Every task and session timing in this class reads time through here; because it is
     * protected, a subclass can supply another clock.
     */
    protected long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public PssTaskController$PssOperation getCurrentOperation() {
        return mCurrentOperation;
    }

    public void setCurrentOperation(PssTaskController$PssOperation currentOperation) {
        mCurrentOperation = currentOperation;
    }

    public PssSubscriptionManager getPssSubscriptionManager() {
        return mPssSubscriptionManager;
    }

    public AnomalyReporterAdapter getPSSAnomalyReporter() {
        return mPSSAnomalyReporter;
    }

    public void setTaskStartTime() {
        mTaskStartTime = getCurrentTimeMillis();
    }

    public void setOperationStartTime(long startTime) {
        mOperationStartTime = startTime;
    }

    /**
     * Closes the config-manager session, clears the modem metric session variables, and then posts
     * event 22.
     */
    public void updateSessionEnded() {
        mPssSatelliteConfigManager.satelliteSessionEnded();
        mPssModemMetricManager.clearSessionVariables();
        if (mMessageHandler != null) {
            mMessageHandler.obtainMessage(22).sendToTarget();
        }
    }

    /**
     * Unlike reInitializeRequestSatelliteParameters, this keeps the stored callback and the SAR
     * rule.
     */
    public void clearPssRequestVariables() {
        mIsSatelliteModeEnabledByModem = false;
        mPssRequestAttributes.isEnabled = false;
        mPssRequestAttributes.isDemoMode = false;
    }

    public void updateTimeTakenForOperation(String subOperation, long endTime) {
        // Measured from the last setOperationStartTime; for example, a start of 2000 and an end of
        // 2450 add the line "<name>= 450 msec".
        long timeTaken = endTime - mOperationStartTime;
        mTaskTimeLogging
                .append(subOperation)
                .append("= ")
                .append(formatTime(timeTaken))
                .append("\n");
    }

    public String formatTime(long timeInMsec) {
        String timeTaken;
        // Times under 1000 ms print as whole milliseconds; longer ones print in seconds with three
        // decimals. Locale.US keeps the decimal point as a dot, so 1500 gives "1.500 sec".
        if (timeInMsec < 1000) {
            timeTaken = timeInMsec + " msec";
        } else {
            double seconds = timeInMsec / 1000.0;
            timeTaken = String.format(Locale.US, "%.3f sec", seconds);
        }
        return timeTaken;
    }

    public void updateTimeTakenForTask(String taskName) {
        // With a null name, the name comes from the stored request. A session that has not failed
        // records the end of its first TN to NTN setup for an enable, or the end of its NTN to TN
        // restore for a disable, along with the session stats.
        if (taskName == null) {
            boolean enableRequested = isSatelliteModeEnableRequested();
            taskName = enableRequested ? "Satellite enable" : "Satellite disable";
            if (enableRequested && !mPssSessionMetric.isSessionFailed()) {
                mPssSessionMetric.setEndTimeOfFirstTntoNtnSetup();
            } else if (!mPssSessionMetric.isSessionFailed()) {
                mPssSessionMetric.setEndTimeOfLastNtntoTnRestore();
                mPssSessionMetric.updateSatelliteSessionStats();
            }
        }
        // For example, a start of 10000 and a current time of 12500 append "Total time take for
        // Satellite enable= 2.500 sec" before the whole log is printed.
        long timeTaken = getCurrentTimeMillis() - mTaskStartTime;
        mTaskTimeLogging
                .append("Total time take for " + taskName + "= " + formatTime(timeTaken) + "\n");
        mTaskStartTime = 0;
        plogd(mTaskTimeLogging.toString());
        mTaskTimeLogging = new StringBuilder();
        // The current operation is cleared only when nothing is left queued, so
        // requestSatelliteEnabled accepts new requests only after the last step.
        if (mPssController != null && mPssController.isOperationQueueEmpty()) {
            setCurrentOperation(null);
        }
    }
}
