/*
 * Builds the queued operation sequences that enable, disable, initialise and recover satellite
 * mode on the SIM path, adding each step through addToOperationQueue with a task id, an operation
 * id and the code to run. Steps talk to the subscription manager, the satellite controller and the
 * handler, and some post numbered handler messages instead of acting directly. Enable queuing
 * registers a radio power listener that watches for the radio turning off or the modem going
 * unavailable and coming back, and then posts a recovery message. Disable and clean-up unregister
 * it. IS_PIXEL_2026_EXPERIENCE chooses where the config update falls in the enable sequence and
 * turns off the radio-off branch of the listener.
 */
package com.google.android.satellite;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import com.google.android.satellite.AidlUtils.ISatelliteIntegerConsumer;
import com.google.android.satellite.AidlUtils.PssSatelliteModemEnableRequestAttributes;
import com.google.android.satellite.AidlUtils.PssSatelliteSubscriptionInfo;

/** Task controller handling SIM-based satellite requests. */
public class PssSimTaskController extends PssTaskController {
    private static final String TAG = "PssSimTaskController";
    /**
     * Null whenever no listener is registered; registerPssRadioPowerStateListener replaces it and
     * a successful unregister clears it.
     */
    private PssRadioPowerStateListener mPssRadioPowerStateListener;
    /**
     * Fetched lazily on the first registration; the listener constructor reads the radio state
     * through it.
     */
    TelephonyManager mTelephonyManager;

    @Override
    protected void onEnqueueSatelliteEnable() {
        registerPssRadioPowerStateListener();
    }

    @Override
    public void addSatelliteEnableOperations(int task) {
        mPixelSatelliteController.setTaskStartTime();
        // Clears stored NTN status before anything else so values from an earlier session don't
        // carry into this enable sequence.
        mPssSubscriptionManager.clearNtnModeEnabledPreferences();
        updateSatellitePhoneId(task);
        // The TN profile is deactivated before the NTN profile is activated, matching the queue
        // order.
        if (mPssSubscriptionManager.isTnProfileNeedToDisable()) {
            deactivateTnProfile(task);
        }
        // Without the 2026 experience the config update runs before NTN activation and the NIDD
        // APN update; with it, it runs last.
        if (!SatelliteControllerBase.IS_PIXEL_2026_EXPERIENCE) {
          updateSatelliteConfig(task);
        }
        if (mPssSubscriptionManager.isOnlyNonTerrestrialNetwork()) {
            activateNtnProfile(task);
        }
        updateSatelliteNiddApn(task);
        if (SatelliteControllerBase.IS_PIXEL_2026_EXPERIENCE) {
            updateSatelliteConfig(task);
        }
    }

    @Override
    public void addSatelliteDisableOperations(
            boolean isSwitchToNonSatelliteAllowed, int task) {
        mPixelSatelliteController.setTaskStartTime();
        // Stops radio power monitoring first so the radio changes caused by disabling don't
        // trigger the listener's recovery path.
        unRegisterPssRadioPowerStateListener();
        updateSessionEndToScone(task);
        // NTN-only setups deactivate the NTN profile; otherwise a queued step unregisters the
        // listeners and posts handler message 23.
        if (mPssSubscriptionManager.isOnlyNonTerrestrialNetwork()) {
            deactivateNtnProfile(task);
        } else {
            addToOperationQueue(task, 114, () -> {
                unregisterListeners();
                mPssHandler.obtainMessage(23)
                        .sendToTarget();
            });
        }
        resetDemoModeSystemProperty(task);
        // NTN-only setups always get the TN profile back; others only when the subscription
        // manager reports one must be re-enabled.
        if (mPssSubscriptionManager.isOnlyNonTerrestrialNetwork()
                || mPssSubscriptionManager.isTnProfileNeedToEnable()) {
            activateTnProfile(task, false);
        }
        // Callers that pass false must queue their own modem-off step, as
        // clearResourcesAndSwitchToTn does after its recovery steps.
        if (isSwitchToNonSatelliteAllowed) {
            addToOperationQueue(task, 108, () -> {
                mPixelSatelliteController.sendModemOffStateToFramework(true);
            });
        }
    }

    @Override
    protected void onSatelliteDisableSuccess() {
        mPixelSatelliteController.sendDeferredModemStates();
    }

    @Override
    protected void onDisableSatelliteErrorRecovery(int task) {
        resetDemoModeSystemProperty(task);
    }

    @Override
    public void enqueueSatelliteInitOperations() {
        logd(TAG, "enqueueSatelliteInitOperations");
        mPixelSatelliteController.setTaskStartTime();
        // deactivate NTN which was previously activated.
        addToOperationQueue(205, 101, () -> {
            mPssSubscriptionManager.deactivateNtnProfile();
        });
        resetDemoModeSystemProperty(205);
        // activate TN for enabling all previously disabled profiles.
        addToOperationQueue(205, 105, () -> {
            mPssSubscriptionManager.activateTnProfile();
        });
        // Send the disable mode request only if satellite is still enabled, then reset the
        // modem state to OFF.
        enqueueSatelliteModeDisableRecoveryOperations(205);
        addToOperationQueue(205, 108, () -> {
            mPixelSatelliteController.sendModemOffStateToFramework(true);
        });
        addToOperationQueue(205, 110, () -> {
            plogd(TAG, "Disable satellite mode completed for init");
            mPixelSatelliteController.updateTimeTakenForTask("Satellite disabled for init");
        });
    }

    /** Enqueue all the operations needed to disable satellite mode and recover from errors. */
    private void enqueueSatelliteModeDisableRecoveryOperations(int task) {
        // The two later steps branch on getRequestIsSatelliteEnabledResult, so this check must be
        // queued ahead of them.
        addToOperationQueue(task, 117, () -> {
            mPixelSatelliteController.checkForIsSatelliteEnabled();
        });
        addToOperationQueue(task, 112, () -> {
            // If satellite is already off, message 20 is posted here and message 11 in the next
            // step; otherwise the phone id is updated and a disable request is sent.
            if (!getRequestIsSatelliteEnabledResult()) {
                mPssHandler.obtainMessage(20).sendToTarget();
            } else {
                mPixelSatelliteController.updateSatellitePhoneIdToVssInRecovery();
            }
        });
        addToOperationQueue(task, 106, () -> {
            if (!getRequestIsSatelliteEnabledResult()) {
                mPssHandler.obtainMessage(11).sendToTarget();
            } else {
                PssSatelliteModemEnableRequestAttributes attributes =
                        new PssSatelliteModemEnableRequestAttributes();
                // A disable request carries an empty subscription info with isEnabled false; the
                // callback clears the NTN status whatever result it gets, then posts the same
                // message 11 as the already-off path.
                attributes.satelliteSubscriptionInfo = new PssSatelliteSubscriptionInfo();
                attributes.isEnabled = false;
                sendSatelliteRequest(attributes, new ISatelliteIntegerConsumer() {
                    @Override
                    public void accept(int result) {
                        mPssSubscriptionManager.clearNtnModeEnabledPreferences();
                        logd(TAG, "requestIsSatelliteDisabled: callback result:" + result);
                        mPssHandler.obtainMessage(11).sendToTarget();
                    }
                });
            }
        });
    }

    @Override
    public void clearResourcesAndSwitchToTn(int task) {
        mPixelSatelliteController.clearPssRequestVariables();
        // False keeps the disable sequence from adding its own modem-off step; the one below then
        // runs after the recovery steps instead of before them.
        addSatelliteDisableOperations(false, task);
        enqueueSatelliteModeDisableRecoveryOperations(task);
        addToOperationQueue(task, 108, () -> {
            mPixelSatelliteController.sendModemOffStateToFramework(true);
        });
    }

    @Override
    public void unregisterListeners() {
        mPssSubscriptionManager.unregisterESimSwitchReceiver();
        unRegisterPssRadioPowerStateListener();
    }

    public void registerPssRadioPowerStateListener() {
        logd(TAG, "registerPssRadioPowerStateListener");
        // Later calls unregister the current listener first, so at most one listener stays
        // registered.
        if (mTelephonyManager == null) {
            mTelephonyManager = mContext.getSystemService(TelephonyManager.class);
        } else {
            unRegisterPssRadioPowerStateListener();
        }
        //Register a telephony callback listener
        mPssRadioPowerStateListener = new PssRadioPowerStateListener(this);
        // Runnable::run as the executor runs each callback directly on the thread that delivers
        // it.
        mTelephonyManager.registerTelephonyCallback(Runnable::run, mPssRadioPowerStateListener);
    }

    public void unRegisterPssRadioPowerStateListener() {
        plogd(TAG, "unRegisterPssRadioPowerStateListener");
        // The listener field is cleared only when unregistering succeeds; an unregistered callback
        // throws IllegalArgumentException, which is logged and swallowed.
        try {
            if (mTelephonyManager != null && mPssRadioPowerStateListener != null) {
                mTelephonyManager.unregisterTelephonyCallback(mPssRadioPowerStateListener);
                mPssRadioPowerStateListener = null;
            }
        } catch (IllegalArgumentException e) {
            plogd(TAG, "RadioPowerStateListener is not registered");
            e.printStackTrace();
        }
    }

    static class PssRadioPowerStateListener extends TelephonyCallback implements
            TelephonyCallback.RadioPowerStateListener {
        /**
         * Set when the radio goes from on to unavailable, and cleared once the radio comes back on
         * and recovery is posted.
         */
        private boolean mIsModemCrash = false;
        private int mLastRadioState;
        final PssSimTaskController mController;

        PssRadioPowerStateListener(PssSimTaskController controller) {
            mController = controller;
            // Starts from the current radio state, so the first callback compares against real
            // state rather than a default.
            mLastRadioState = mController.mTelephonyManager.getRadioPowerState();
            PssTaskController.logd(TAG, "PssRadioPowerStateListener:: mLastRadioState"
                    + mLastRadioState);
        }

        @Override
        public void onRadioPowerStateChanged(int state) {
            mController.plogd(TAG, "RadioPowerStateListener for radio off and CP crash recovery,"
                    + " Radio power state changed from:" + mLastRadioState + " to:" + state);

            // E.g. ON then OFF with no pending crash and no 2026 experience: the listener
            // unregisters, fails a pending enable request the modem hasn't confirmed, and posts
            // message 15, without updating the last state.
            if (!SatelliteControllerBase.IS_PIXEL_2026_EXPERIENCE
                    && state == TelephonyManager.RADIO_POWER_OFF
                    && mLastRadioState == TelephonyManager.RADIO_POWER_ON
                    && !mIsModemCrash) {
                mController.plogd(TAG, "Radio off during NTN enable mode request");
                mController.unRegisterPssRadioPowerStateListener();
                if (mController.mPixelSatelliteController.isSatelliteModeEnableRequested()
                        && !mController.mPixelSatelliteController.isSatelliteModeEnabledByModem()) {
                    mController.mPixelSatelliteController.sendErrorForSatelliteModeEnableRequest();
                }
                mController.mPssHandler.obtainMessage(15)
                        .sendToTarget();
            } else {
                // E.g. ON, UNAVAILABLE, OFF, ON: the first change sets the crash flag, OFF is only
                // recorded because the last state was not ON, and the final ON unregisters, posts
                // message 15 and clears the flag.
                if (state == TelephonyManager.RADIO_POWER_UNAVAILABLE
                        && mLastRadioState == TelephonyManager.RADIO_POWER_ON) {
                    mController.plogd(TAG, "Radio Unavailable while in NTN state");
                    mIsModemCrash = true;
                }
                mController.plogd(TAG, " RadioPowerStateListener::mIsModemCrash:" + mIsModemCrash);
                // Requires an actual change into ON, so a repeated ON report does not repeat the
                // recovery.
                if (mLastRadioState != state && state == TelephonyManager.RADIO_POWER_ON) {
                    mController.plogd(TAG, "RadioPowerStateListener Radio On success");
                    if (mIsModemCrash) {
                        mController.plogd(TAG, "RADIO_POWER_ON after Radio Unavailable while in NTN"
                                + " state");
                        mController.unRegisterPssRadioPowerStateListener();
                        mController.mPssHandler.obtainMessage(
                                15).sendToTarget();
                        mIsModemCrash = false;
                    }
                }
                mLastRadioState = state;
            }
        }
    }
}
