/*
 * Waits for the radio to come on after checkForRadioOn registers it. On the first change to
 * RADIO_POWER_ON outside an image switch, it cancels the timeout, posts message 8 and handles the
 * CP crash callback. It registers that callback if the image is NTN and unregisters it otherwise,
 * then unregisters itself.
 */
package com.google.android.satellite;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

// Define a listener for Radio power state during modem switch
class ModemManager$PssTelephonyCallbackForModemSwitch extends TelephonyCallback
                implements TelephonyCallback.RadioPowerStateListener {
    final ModemManager modemManager;

    ModemManager$PssTelephonyCallbackForModemSwitch(ModemManager modemManager) {
        this.modemManager = modemManager;
    }

    @Override
    public void onRadioPowerStateChanged(int state) {
        modemManager.plogd("RadioPowerStateListener for modem switch, Radio power state"
                    + " changed from:"
                    + modemManager.mLastRadioState + " to:" + state);

        ModemManager.logd(" RadioPowerStateListener Current binary status:"
                + modemManager.binaryStatusToString(
                        modemManager.getCurrentImageType()));

        // Repeats of the same state, and events while an image switch runs, only update
        // mLastRadioState; an ON already recorded by the CP crash callback also counts as the
        // previous state here.
        if (modemManager.mLastRadioState != state
                && !modemManager.mImageSwitchInProgress
                && state == TelephonyManager.RADIO_POWER_ON) {
            modemManager.plogd("RadioPowerStateListener EVENT_MODEM_RADIO_ON_SUCCESS");
            // Removing message 10 cancels the 30 s fallback, so for this wait the owner gets
            // message 8 instead.
            modemManager.mPssHandler.removeMessages(10);
            modemManager.mPssHandler.obtainMessage(8)
                    .sendToTarget();
            // mCurrentBinary is the value last stored by switchBinary or the poll receiver, not a
            // fresh read.
            if (modemManager.mCurrentBinary == ModemManager.AVAILABLE_NTN) {
                modemManager.plogd(" RadioPowerStateListener register for PSS "
                            + "crash");
                // mTelephonyManager is non-null here because checkForRadioOn registered this
                // callback through it.
                modemManager.mPssTelephonyCallbackForCPCrash =
                    new ModemManager$PssTelephonyCallbackForCPCrash(modemManager);
                modemManager.mTelephonyManager.registerTelephonyCallback(
                    Runnable::run,
                    modemManager.mPssTelephonyCallbackForCPCrash);
            } else {
                modemManager.unregisterTelephonyCallbackForCPCrash();
            }

            // no longer need the callback
            modemManager.unregisterTelephonyCallback();
        }

        // Stored on every event so later events, in this callback and the CP crash one, compare
        // against it.
        modemManager.mLastRadioState = state;
    }
}
