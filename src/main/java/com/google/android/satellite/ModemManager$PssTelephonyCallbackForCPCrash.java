/*
 * Watches radio power while the NTN image is active. A change from RADIO_POWER_ON to
 * RADIO_POWER_UNAVAILABLE with mCurrentBinary at NTN sets mIsModemCrash. The next change to
 * RADIO_POWER_ON then unregisters this callback and posts message 15. Changes are judged against
 * mLastRadioState, which the modem-switch callback also writes.
 */
package com.google.android.satellite;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

// Define a listener for Radio power state during CP crash
class ModemManager$PssTelephonyCallbackForCPCrash extends TelephonyCallback
                implements TelephonyCallback.RadioPowerStateListener {
    final ModemManager modemManager;

    ModemManager$PssTelephonyCallbackForCPCrash(ModemManager modemManager) {
        this.modemManager = modemManager;
    }

    @Override
    public void onRadioPowerStateChanged(int state) {
        modemManager.plogd("RadioPowerStateListener for CP crash , Radio power "
                    + "state changed from:"
                    + modemManager.mLastRadioState + " to:" + state);

        // All four conditions must hold: a repeated UNAVAILABLE, one not preceded by ON, or one on
        // the TN image does not count. Example: last state ON, new state UNAVAILABLE and
        // mCurrentBinary 1 set the flag.
        if (state == TelephonyManager.RADIO_POWER_UNAVAILABLE
                && modemManager.mLastRadioState != state
                && modemManager.mLastRadioState == TelephonyManager.RADIO_POWER_ON
                && modemManager.mCurrentBinary == ModemManager.AVAILABLE_NTN) {
            modemManager.plogd("Radio Unavailable while in NTN state");
            modemManager.mIsModemCrash = true;
        }

        // getCurrentImageType is read here only for the log; mCurrentBinary is not updated.
        modemManager.plogd(" RadioPowerStateListener Current binary status:"
                + modemManager.binaryStatusToString(
                        modemManager.getCurrentImageType())
                + "mIsModemCrash:" + modemManager.mIsModemCrash);

        if (modemManager.mLastRadioState != state
                && state == TelephonyManager.RADIO_POWER_ON) {
            modemManager.plogd(" RadioPowerStateListener "
                    + "Radio On success");
            // An ON without a flagged crash is only logged, and this callback stays registered.
            if (modemManager.mIsModemCrash) {
                //1. Radio Unavailable while in NTN state
                //2. RADIO_POWER_ON

                modemManager.plogd("RADIO_POWER_ON after Radio Unavailable while in "
                        + "NTN state");
                // no longer need the callback
                modemManager.unregisterTelephonyCallbackForCPCrash();
                modemManager.mPssHandler.obtainMessage(15)
                        .sendToTarget();
                modemManager.mIsModemCrash = false;
            }
        }

        // Stored on every event, repeats included, so the next event compares against this one.
        modemManager.mLastRadioState = state;
    }
}
