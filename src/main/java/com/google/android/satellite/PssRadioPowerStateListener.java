/*
 * Watches radio power transitions during one satellite session and acts on two patterns. The first
 * is a direct ON-to-OFF drop, handled only when the experience flag is off. The second is ON to
 * UNAVAILABLE followed later by ON, which is treated as a modem crash and recovery. Each new state
 * is compared with mLastRadioState, which is seeded from TelephonyManager at construction. Both
 * patterns unregister the listener through the owning PssSimTaskController and post message 15 to
 * its handler. A new instance is created for each registration, so crash tracking starts fresh
 * every session.
 */
package com.google.android.satellite;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

/**
 * Listens for changes in the radio power state to detect events like RADIO_OFF or RADIO_ON.
 * Upon detecting conditions like modem going to RADIO_OFF, it triggers appropriate state cleanups
 * or error notifications.
 */
class PssRadioPowerStateListener extends TelephonyCallback
        implements TelephonyCallback.RadioPowerStateListener {
    /**
     * Updated at the end of every callback, except on the radio-off path, which returns early
     * after unregistering.
     */
    private int mLastRadioState;
    final PssSimTaskController simTaskController;
    /**
     * Set when ON turns into UNAVAILABLE and cleared once the next ON has triggered cleanup. While
     * it is set, the radio-off branch is skipped.
     */
    private boolean mIsModemCrash = false;

    PssRadioPowerStateListener(PssSimTaskController simTaskController) {
        this.simTaskController = simTaskController;
        // This needs mTelephonyManager to be non-null; registerPssRadioPowerStateListener assigns
        // it before building the listener.
        mLastRadioState = simTaskController.mTelephonyManager.getRadioPowerState();
        PssTaskController.logd("PssSimTaskController",
                "PssRadioPowerStateListener:: mLastRadioState" + mLastRadioState);
    }

    /**
     * Called when a radio power state change is detected.
     *
     * @param radioPowerState New radio power state.
     */
    @Override
    public void onRadioPowerStateChanged(int radioPowerState) {
        simTaskController.plogd("PssSimTaskController", "RadioPowerStateListener for radio off"
                + " and CP crash recovery, Radio power state changed from:"
                + mLastRadioState + " to:" + radioPowerState);

        // Example: last state ON, new state OFF, no crash pending and the flag off gives
        // unregister, a possible enable error, then message 15. mLastRadioState is not updated
        // because the listener is already removed.
        if (!SatelliteControllerBase.IS_PIXEL_2026_EXPERIENCE
                && radioPowerState == TelephonyManager.RADIO_POWER_OFF
                && mLastRadioState == TelephonyManager.RADIO_POWER_ON
                && !mIsModemCrash) {
            simTaskController.plogd("PssSimTaskController", "Radio off during NTN enable mode"
                    + " request");
            simTaskController.unRegisterPssRadioPowerStateListener();
            // The error is sent only if an enable is still waiting for the modem's confirmation;
            // an already-enabled session just gets the cleanup message.
            if (simTaskController.mPixelSatelliteController.isSatelliteModeEnableRequested() &&
                    !simTaskController.mPixelSatelliteController.isSatelliteModeEnabledByModem()) {
                // if we are waiting for modem enable ind,
                // then notify UI with an error
                simTaskController.mPixelSatelliteController.
                        sendErrorForSatelliteModeEnableRequest();
            }
            simTaskController.mPssHandler.obtainMessage(15)
                    .sendToTarget();
            return;
        }

        // UNAVAILABLE reached from any other state, for example from OFF, does not mark a crash.
        if (radioPowerState == TelephonyManager.RADIO_POWER_UNAVAILABLE && mLastRadioState
                == TelephonyManager.RADIO_POWER_ON) {
            simTaskController.plogd("PssSimTaskController", "Radio Unavailable while in"
                    + " NTN state");
            // When the modem crashes and recovers, a radio power state change to
            // RADIO_POWER_UNAVAILABLE is first received, followed by another change
            // to RADIO_POWER_ON. The listener is already registered to track these
            // state transitions and handle recovery.
            mIsModemCrash = true;
        }
        simTaskController.plogd("PssSimTaskController", " RadioPowerStateListener::"
                + "mIsModemCrash:" + mIsModemCrash);

        // Trace: ON then UNAVAILABLE sets mIsModemCrash and stores UNAVAILABLE; the next ON
        // differs from that, so cleanup runs and the flag resets. An ON with no crash pending is
        // only logged.
        if (mLastRadioState != radioPowerState
                && radioPowerState == TelephonyManager.RADIO_POWER_ON) {
            simTaskController.plogd("PssSimTaskController", "RadioPowerStateListener"
                    + " Radio On success");
            if (mIsModemCrash) {
                simTaskController.plogd("PssSimTaskController", "RADIO_POWER_ON after Radio"
                        + " Unavailable while in NTN state");
                simTaskController.unRegisterPssRadioPowerStateListener();
                simTaskController.mPssHandler.obtainMessage(15)
                        .sendToTarget();
                mIsModemCrash = false;
            }
        }
        // The stored state is what the next callback compares against to detect a transition.
        mLastRadioState = radioPowerState;
    }
}
