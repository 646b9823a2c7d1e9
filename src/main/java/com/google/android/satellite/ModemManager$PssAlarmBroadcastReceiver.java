/*
 * Handles the three alarm broadcasts ModemManager schedules, choosing the branch by intent action
 * and working on the manager's fields directly. A poll compares the live status with
 * mExpectedBinary, then either finishes the switch, schedules another poll, or gives up. The SAR
 * delay alarm marks its delay as expired and calls switchBinary again. The carrier config alarm
 * only posts message 25.
 */
package com.google.android.satellite;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ModemManager$PssAlarmBroadcastReceiver extends BroadcastReceiver {
    final ModemManager modemManager;

    ModemManager$PssAlarmBroadcastReceiver(ModemManager modemManager) {
        this.modemManager = modemManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case ModemManager.MESSAGE_ACTION_POLL:
                modemManager.mCurrentBinary = modemManager.getCurrentImageType();
                ModemManager.logd("ACTION_ALARM_POLL: Current Image = "
                        + modemManager.binaryStatusToString(modemManager.mCurrentBinary));
                // A match completes the switch: the poll alarm is cancelled, the counter and flag
                // are reset, and message 6 is posted, the same code switchBinary posts when no
                // switch is needed.
                if (modemManager.mCurrentBinary == modemManager.mExpectedBinary) {
                    modemManager.plogd("Binary Loaded ");
                    modemManager.mAlarmManager.cancel(modemManager.mAlarmPendingIntent);
                    modemManager.mIssPollCount = 0;
                    modemManager.mImageSwitchInProgress = false;
                    modemManager.mPssHandler.obtainMessage(6)
                            .sendToTarget();
                } else if (modemManager.mIssPollCount < ModemManager.MAX_ISS_POLL_COUNT) {
                    modemManager.mIssPollCount++;
                    modemManager.mAlarmManager.setExact(
                            AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
                                    + ModemManager.MESSAGE_POLL_INTERVAL_MILLIS,
                            modemManager.mAlarmPendingIntent);
                } else {
                    // After 40 retries the switch is abandoned and message 9 is posted; clearing
                    // mImageSwitchInProgress lets a later switchBinary start again.
                    modemManager.mIssPollCount = 0;
                    modemManager.mImageSwitchInProgress = false;
                    modemManager.mPssHandler
                            .obtainMessage(9)
                            .sendToTarget();
                    modemManager.mAlarmManager.cancel(modemManager.mAlarmPendingIntent);
                }
                break;
            case ModemManager.MESSAGE_SAR_DELAY_TIMER:
                modemManager.plogd("Delay timer expired, starting "
                        + modemManager.binaryStatusToString(
                        modemManager.mExpectedBinary) + " image switch");
                // Setting state 3 first makes imageSwitchDelayRequired return false, so the retry
                // writes the property instead of starting another delay; if the target is neither
                // image, nothing happens.
                if (modemManager.mExpectedBinary == ModemManager.AVAILABLE_NTN) {
                    modemManager.mSarRuleDelay.mOnEnableState = 3;
                    modemManager.switchBinary(
                            ModemManager.IMAGE_TYPE_NTN,
                            200);
                } else if (modemManager.mExpectedBinary == ModemManager.AVAILABLE_TN) {
                    modemManager.mSarRuleDelay.mOnDisableState = 3;
                    modemManager.switchBinary(
                            ModemManager.IMAGE_TYPE_TN,
                            201);
                }
                break;
            case ModemManager.ACTION_CARRIER_CONFIG_DELAY:
                modemManager.plogd("Carrier config loading delay timer expired!");
                // Only notifies the owner; no manager state changes.
                modemManager.mPssHandler
                        .obtainMessage(25)
                        .sendToTarget();
                break;
            default:
                modemManager.ploge("Received unexpected action " + intent.getAction());
        }
    }
}
