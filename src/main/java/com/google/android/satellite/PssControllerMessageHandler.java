/*
 * Routes controller events that arrive through the looper into the satellite task queue. Each
 * message first saves the running operation's task code. getEventStringAndUpdateEndTime then names
 * the event, stamps session-metric end times and clears the current operation. Finally a switch
 * advances the queue, takes one of the controller's failure paths, or clears the queue. Failure
 * events also report an anomaly with a fixed UUID and a short description, and every message that
 * passes the early checks ends the operation it belonged to.
 */
package com.google.android.satellite;

import android.os.Looper;
import android.os.Message;

import java.util.UUID;

/**
 * Handles the events of the PixelSatelliteController and drives its task queue.
 */
public class PssControllerMessageHandler extends MessageExecutor {

    /**
     * Controller that owns the task controller, subscription manager, metrics, logs and
     * current-operation slot; every piece of state this handler reads or writes is reached through
     * it.
     */
    private final PixelSatelliteController mController;

    public PssControllerMessageHandler(PixelSatelliteController controller, Looper looper) {
        super(looper);
        mController = controller;
    }

    /**
     * Handles one event. It returns early when there is no task controller, or when no operation
     * is running and the event is not 15. Otherwise it logs the event, closes its timing and
     * reacts by event code. Example: event 6 while task 200 runs records the NTN image switch end
     * time, clears the operation, then executes the next queued operation.
     */
    @Override
    public void handleMessage(Message msg) {
        // -1 means no running operation; the value is captured before the operation is cleared
        // below, so the switch still sees the task the event belonged to.
        int currentTask = -1;
        PssTaskController taskController = mController.getPssTaskController();
        PssSubscriptionManager subscriptionManager = mController.getPssSubscriptionManager();

        // Without a task controller no event can advance or clear the queue, so the message is
        // dropped before any timing or operation state changes.
        if (taskController == null) {
            mController.plogd("Handle msg: PssTaskController is null, ignore message: " + msg.what);
            return;
        }

        if (mController.getCurrentOperation() != null) {
            currentTask = mController.getCurrentOperation().mTask;
        }

        // MODEM_RADIO_ON_AFTER_UNAVAILABLE_IN_NTN_MODE is handled even without a running task
        if (currentTask == -1 && msg.what != 15) {
            mController.plogd("Handle msg: invalid task, all operations are done");
            return;
        }

        // This call sets the current operation to null as a side effect, so it must stay after
        // currentTask is saved; the switch uses the saved value rather than reading the controller
        // again.
        String eventString = getEventStringAndUpdateEndTime(msg.what);
        mController.plogd("Handle msg: " + eventString);
        mController.getLocalLog().log("Handle msg: " + eventString);

        switch (msg.what) {
            // For profile switch timeouts, the eSIM switch receiver is unregistered (only when a
            // subscription manager exists) before the failure path runs for the saved task.
            case 4: // SIM_PROFILE_DEACTIVATE_TIMED_OUT
            case 3: // SIM_PROFILE_ACTIVATE_TIMED_OUT
                if (subscriptionManager != null) {
                    subscriptionManager.unregisterESimSwitchReceiver();
                }
                mController.executeNextActionOnFailure(currentTask, msg.what);
                mController.getPSSAnomalyReporter().reportAnomaly(UUID
                 .fromString("a5408b86-ee7c-4f0f-ab99-554165029ab0"),
                 "SIM Profile Failure");
                break;
            // Switch failure, timeout and in-progress replies all take the same failure path, so
            // an in-progress reply counts as a failure of the current step.
            case 7: // MODEM_SWITCH_FAILED
            case 9: // MODEM_SWITCH_TIMED_OUT
            case 5: // MODEM_SWITCH_IN_PROGRESS
                mController.executeNextActionOnFailure(currentTask, msg.what);
                mController.getPSSAnomalyReporter().reportAnomaly(UUID
                 .fromString("0a266035-414d-4f93-b84f-6504a08ec191"),
                 "Modem switch failure");
                break;
            case 10: // MODEM_RADIO_ON_FAILURE
                mController.executeNextActionOnFailure(currentTask, msg.what);
                mController.getPSSAnomalyReporter().reportAnomaly(UUID
                 .fromString("6cf4d207-63d9-4be8-b7e9-442d901e29ad"),
                 "Radio On Failure");
                break;
            // Task 206 treats this event as its step completing and advances the queue; any other
            // task, including -1 when nothing was running, goes to the NTN radio failure handling.
            case 15: // MODEM_RADIO_ON_AFTER_UNAVAILABLE_IN_NTN_MODE
                if (currentTask == 206) {
                    taskController.executeNextOperation();
                } else {
                    taskController.handleRadioFailureInNtnMode();
                }
                mController.getPSSAnomalyReporter().reportAnomaly(UUID
                 .fromString("449f6238-33f3-4227-b994-5ab308729ea8"),
                 "CP Crashed");
                break;
            // Success and benign events, plus the config-update, phone-id and satellite-enabled
            // timeouts, simply move to the next queued operation; for several of them the end time
            // was already stamped above.
            case 1: // SIM_PROFILE_ACTIVATED
            case 2: // SIM_PROFILE_DEACTIVATED
            case 6: // MODEM_SWITCH_COMPLETED
            case 8: // MODEM_RADIO_ON_SUCCESS
            case 11: // SATELLITE_MODE_DISABLED
            case 14: // SATELLITE_CONFIG_DATA_UPDATED
            case 19: // SATELLITE_CONFIG_DATA_UPDATE_TIMED_OUT
            case 16: // EFS_SYNC_COMPLETED
            case 20: // SATELLITE_SUBSCRIPTION_INFO_UPDATED
            case 22: // SATELLITE_SESSION_ENDED
            case 23: // RADIO_LISTENER_UNREGISTERED
            case 26: // CARRIER_CONFIG_LOADED
            case 27: // SATELLITE_CARRIER_CONFIG_LOADED
            case 25: // SYSTEM_PROPERTY_SET
            case 31: // SATELLITE_PHONE_ID_UPDATE_TIMED_OUT
            case 13: // SEND_MODEM_STATE_OFF
            case 30: // IS_SATELLITE_MODE_ENABLED
            case 32: // SATELLITE_IS_SATELLITE_ENABLED_TIMED_OUT
            case 33: // SEND_DEFERRED_MODEM_STATES
                taskController.executeNextOperation();
                break;
            // EFS sync failure continues with the next operation instead of failing the task; the
            // timeout below behaves the same and reports under the same UUID and text.
            case 18: // EFS_SYNC_FAILURE
                taskController.executeNextOperation();
                mController.getPSSAnomalyReporter().reportAnomaly(UUID
                 .fromString("78834e11-907d-44be-8386-23a39c27423f"),
                 "EFS Sync Failure");
                break;
            case 17: // EFS_SYNC_TIMED_OUT
                taskController.executeNextOperation();
                mController.getPSSAnomalyReporter().reportAnomaly(UUID
                 .fromString("78834e11-907d-44be-8386-23a39c27423f"),
                 "EFS Sync Failure");
                break;
            // Unlike the other failures, the remaining queue is cleared before the controller's
            // failure path runs for the saved task.
            case 21: // SATELLITE_SUBSCRIPTION_INFO_UPDATE_TIMED_OUT
                taskController.clearQueue();
                 mController.executeNextActionOnFailure(currentTask,
                  msg.what);
                mController.getPSSAnomalyReporter().reportAnomaly(UUID
                 .fromString("95f0212a-10ad-47f4-842a-59a4c0dbb91d"),
                 "Satellite subscription info update failure");
                break;
            // On this timeout the carrier config listener is unregistered, but the flow still
            // advances as if the config had loaded.
            case 28: // SATELLITE_CARRIER_CONFIG_LOADED_TIMED_OUT
                if (subscriptionManager != null) {
                    subscriptionManager.unregisterForCarrierConfigChange();
                }
                taskController.executeNextOperation();
                break;
            // This event's logged name is OEM_PROFILE_DEACTIVATE_TIMED_OUT; it unregisters the
            // eSIM switch receiver and uses the NTN-profile-disable failure path instead of the
            // generic one.
            case 29:
                if (subscriptionManager != null) {
                    subscriptionManager.unregisterESimSwitchReceiver();
                }

                mController.executeNextActionOnNtnProfileDisableFail(currentTask, msg.what);
                break;
            // Only clears the queue; no failure path runs and no anomaly is reported for this
            // event.
            case 12: // SATELLITE_MODE_DISABLE_FAILED
                taskController.clearQueue();
                break;
            // Unknown codes have already passed through getEventStringAndUpdateEndTime, which
            // cleared the current operation.
            default:
                mController.plogd("Handle msg: invalid message");
                break;
        }
    }

    /**
     * Maps an event code to its name, stamps the matching session-metric end time for success
     * events, records the operation's elapsed time, and clears the current operation. For events
     * 1, 6, 8 and 16, tasks 200 and 203 select the NTN-side setter and any other task selects the
     * TN-side one.
     */
    private String getEventStringAndUpdateEndTime(int event) {
        String eventString;
        int task = -1;
        // Default end time for events that have no metric setter; the stamping cases read the
        // clock again just before storing.
        long endTime = mController.getCurrentTimeMillis();

        if (mController.getCurrentOperation() != null) {
            task = mController.getCurrentOperation().mTask;
        }

        // Example: event 16 with task 203 stores the current time as the NTN EFS sync end time,
        // then passes that same value to updateTimeTakenForOperation.
        switch (event) {
            case 1:
                endTime = mController.getCurrentTimeMillis();
                if (task == 200 || task == 203) {
                    mController.getPssSessionMetric().setEndTimeOfActivateNtnProfile(endTime);
                } else {
                    mController.getPssSessionMetric().setEndTimeOfActivateTnProfile(endTime);
                }
                eventString = "SIM_PROFILE_ACTIVATED";
                break;
            case 2:
                endTime = mController.getCurrentTimeMillis();
                if (task == 200 || task == 203) {
                    mController.getPssSessionMetric().setEndTimeOfDeactivateTnProfile(endTime);
                } else {
                    mController.getPssSessionMetric().setEndTimeOfDeactivateNtnProfile(endTime);
                }
                eventString = "SIM_PROFILE_DEACTIVATED";
                break;
            case 4:
                eventString = "SIM_PROFILE_DEACTIVATE_TIMED_OUT";
                break;
            case 3:
                eventString = "SIM_PROFILE_ACTIVATE_TIMED_OUT";
                break;
            case 6:
                endTime = mController.getCurrentTimeMillis();
                if (task == 200 || task == 203) {
                    mController.getPssSessionMetric().setEndTimeOfSwitchToNtnImage(endTime);
                } else {
                    mController.getPssSessionMetric().setEndTimeOfSwitchToTnImage(endTime);
                }
                eventString = "MODEM_SWITCH_COMPLETED";
                break;
            case 7:
                eventString = "MODEM_SWITCH_FAILED";
                break;
            case 5:
                eventString = "MODEM_SWITCH_IN_PROGRESS";
                break;
            case 9:
                eventString = "MODEM_SWITCH_TIMED_OUT";
                break;
            case 8:
                endTime = mController.getCurrentTimeMillis();
                if (task == 200 || task == 203) {
                    mController.getPssSessionMetric().setEndTimeOfRadioOnAfterNtnImage(endTime);
                } else {
                    mController.getPssSessionMetric().setEndTimeOfRadioOnAfterTnImage(endTime);
                }
                eventString = "MODEM_RADIO_ON_SUCCESS";
                break;
            case 10:
                eventString = "MODEM_RADIO_ON_FAILURE";
                break;
            case 11:
                eventString = "SATELLITE_MODE_DISABLED";
                break;
            case 12:
                eventString = "SATELLITE_MODE_DISABLE_FAILED";
                break;
            case 15:
                eventString = "MODEM_RADIO_ON_AFTER_UNAVAILABLE_IN_NTN_MODE";
                break;
            // The config update and its timeout share one end time, which is stamped only for
            // tasks 200 and 203; other tasks record no config-fetch metric.
            case 14:
            case 19:
                endTime = mController.getCurrentTimeMillis();
                if (task == 200 || task == 203) {
                    mController.getPssSessionMetric()
                            .setEndTimeOfSatelliteConfigFetchFromScone(endTime);
                }
                if (event == 14) {
                    eventString = "SATELLITE_CONFIG_DATA_UPDATED";
                } else {
                    eventString = "SATELLITE_CONFIG_DATA_UPDATE_TIMED_OUT";
                }
                break;
            case 16:
                endTime = mController.getCurrentTimeMillis();
                if (task == 200 || task == 203) {
                    mController.getPssSessionMetric().setEndTimeOfNtnEfsSync(endTime);
                } else {
                    mController.getPssSessionMetric().setEndTimeOfTnEfsSync(endTime);
                }
                eventString = "EFS_SYNC_COMPLETED";
                break;
            case 17:
                eventString = "EFS_SYNC_TIMED_OUT";
                break;
            case 18:
                eventString = "EFS_SYNC_FAILURE";
                break;
            case 20:
                eventString = "SATELLITE_SUBSCRIPTION_INFO_UPDATED";
                break;
            case 21:
                eventString = "SATELLITE_SUBSCRIPTION_INFO_UPDATE_TIMED_OUT";
                break;
            case 22:
                eventString = "SATELLITE_SESSION_ENDED";
                break;
            case 23:
                eventString = "RADIO_LISTENER_UNREGISTERED";
                break;
            case 26:
                eventString = "CARRIER_CONFIG_LOADED";
                break;
            case 25:
                eventString = "SYSTEM_PROPERTY_SET";
                break;
            case 27:
                eventString = "SATELLITE_CARRIER_CONFIG_LOADED";
                break;
            case 28:
                eventString = "SATELLITE_CARRIER_CONFIG_LOADED_TIMED_OUT";
                break;
            case 29:
                eventString = "OEM_PROFILE_DEACTIVATE_TIMED_OUT";
                break;
            case 31:
                eventString = "SATELLITE_PHONE_ID_UPDATE_TIMED_OUT";
                break;
            case 30:
                eventString = "IS_SATELLITE_MODE_ENABLED";
                break;
            case 32:
                eventString = "SATELLITE_IS_SATELLITE_ENABLED_TIMED_OUT";
                break;
            case 13:
                eventString = "SEND_MODEM_STATE_OFF";
                break;
            case 33:
                eventString = "SEND_DEFERRED_MODEM_STATES";
                break;
            // Unknown events clear the current operation but skip updateTimeTakenForOperation, so
            // no time is recorded for them.
            default:
                mController.setCurrentOperation(null);
                return "Invalid message";
        }

        // Time is recorded against the event name while the operation is still set; clearing it
        // afterwards ends the operation for every named event.
        mController.updateTimeTakenForOperation(eventString, endTime);
        mController.setCurrentOperation(null);
        return eventString;
    }
}
