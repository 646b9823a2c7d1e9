/*
 * Runs satellite and terrestrial mode switches as a first-in, first-out queue of steps, each
 * pairing a task code (200 to 206) with an operation type code and a Runnable. Entry points and
 * subclass hooks fill the queue, then startOperation runs the head step. executeNextOperation runs
 * only one step per call, so the queue advances only when it is called again. Before each step
 * runs, the step and its start time are given to the controller and written into the session
 * metric for that step and direction. The error and radio-failure handlers drop whatever is
 * pending and build a recovery sequence under task 204 or 206, then start it.
 */
package com.google.android.satellite;

import android.content.Context;
import android.os.Handler;
import android.telephony.IIntegerConsumer;
import android.telephony.satellite.stub.SatelliteResult;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;

/** Manages the work needed to complete all tasks for satellite mode switch. */
public abstract class PssTaskController {
  protected Context mContext;
  protected PssSubscriptionManager mPssSubscriptionManager;
  /**
   * Start time of the step now running; it is set just before the label helper copies it into the
   * session metric.
   */
  private long mStartTime;
  protected PixelSatelliteController mPixelSatelliteController;
  protected VendorServiceManager mVendorServiceManager;
  protected PersistentSatelliteLogger mPersistentSatelliteLogger;
  protected PssSessionMetric mPssSessionMetric;
  protected Handler mPssHandler;
  protected boolean mIsSatelliteEnabled = false;
  /**
   * Read when the disable sequence is built: when true, switching to non-satellite stays allowed
   * even on NTN phone id 0.
   */
  protected boolean mIsSatelliteModeEnabledForDemoMode = false;
  /**
   * add appends at the tail and poll takes the head, so steps run in the order they were enqueued.
   */
  private final LinkedList<PssTaskController$PssOperation> mOperationQueue = new LinkedList<>();

  public PssTaskController() {
    // mPersistentSatelliteLogger is still null at this point, so this message goes only to logcat.
    plogd("PssTaskController", "PssTaskController created");
  }

  /**
   * Must run before any step is enqueued or executed, since the enqueue helpers and
   * executeNextOperation use these fields.
   */
  protected void init(
      Context context,
      Handler handler,
      PixelSatelliteController pixelSatelliteController,
      VendorServiceManager vendorServiceManager,
      ModemManager modemManager,
      PssSubscriptionManager pssSubscriptionManager,
      PssSessionMetric pssSessionMetric,
      PersistentSatelliteLogger persistentSatelliteLogger) {
    logd("PssTaskController", "init");
    mContext = context;
    mPssHandler = handler;
    mPixelSatelliteController = pixelSatelliteController;
    mVendorServiceManager = vendorServiceManager;
    mPssSubscriptionManager = pssSubscriptionManager;
    mPssSessionMetric = pssSessionMetric;
    mPersistentSatelliteLogger = persistentSatelliteLogger;
  }

  protected abstract void enqueueSatelliteInitOperations();

  /**
   * When isSwitchToNonSatelliteAllowed is false, the disable sequence does not queue the modem-off
   * step (108).
   */
  protected abstract void addSatelliteDisableOperations(
      boolean isSwitchToNonSatelliteAllowed, int task);

  protected abstract void addSatelliteEnableOperations(int task);

  protected abstract void onEnqueueSatelliteEnable();

  protected void onHandleRequestSatelliteError() {}

  protected abstract void onDisableSatelliteErrorRecovery(int task);

  protected void onPostActivationErrorRecovery(int task) {}

  protected abstract void clearResourcesAndSwitchToTn(int task);

  protected abstract void unregisterListeners();

  protected abstract void onSatelliteDisableSuccess();

  /**
   * Nothing is deduplicated, so a type can be queued more than once; getOperation finds only the
   * first.
   */
  protected void addToOperationQueue(int task, int type, Runnable operation) {
    mOperationQueue.add(new PssTaskController$PssOperation(task, type, operation));
  }

  protected void executeNextOperation() {
    // poll returns null on an empty queue instead of throwing, which is how the end of a sequence
    // is detected.
    PssTaskController$PssOperation operation = mOperationQueue.poll();
    if (operation != null) {
      // The controller is told the current step and its start time before the Runnable runs, so
      // code that checks it during the step sees this step.
      mPixelSatelliteController.setCurrentOperation(operation);
      mStartTime = getCurrentTimeMillis();
      mPixelSatelliteController.setOperationStartTime(mStartTime);
      // Building this message also records mStartTime in the session metric, so it has to come
      // after mStartTime is set above.
      plogd(
          "PssTaskController",
          "executeNextState: Task:"
              + getTaskString(operation.mTask)
              + ", State:"
              + getOperationStringAndUpdateStartTime(operation.mOperationType, operation.mTask));
      // Runs on the calling thread; if it throws, the exception leaves this method and the
      // remaining steps stay queued.
      operation.mOperation.run();
    } else {
      plogd("PssTaskController", "All Operations are done");
    }
  }

  protected void clearQueue() {
    mOperationQueue.clear();
  }

  protected LinkedList<PssTaskController$PssOperation> getOperationQueue() {
    return mOperationQueue;
  }

  /**
   * Scans from the head and returns the first step of the given type without removing it; returns
   * null on an empty queue or when nothing matches.
   */
  protected PssTaskController$PssOperation getOperation(int type) {
    if (mOperationQueue.isEmpty()) return null;
    Iterator<PssTaskController$PssOperation> iterator = mOperationQueue.iterator();
    while (iterator.hasNext()) {
      PssTaskController$PssOperation operation = iterator.next();
      if (operation.mOperationType == type) {
        return operation;
      }
    }
    return null;
  }

  public void startOperation() {
    executeNextOperation();
  }

  protected boolean isOperationQueueEmpty() {
    return mOperationQueue.isEmpty();
  }

  /**
   * The subclass hook runs first, then its enable steps under task 200, and the vendor enable
   * request (type 106) is queued after them, so it runs last.
   */
  protected void enqueueSatelliteEnableOperations(
      AidlUtils.PssSatelliteModemEnableRequestAttributes attr,
      AidlUtils.ISatelliteIntegerConsumer consumer) {
    plogd("PssTaskController", "enqueueSatelliteEnableOperations");
    onEnqueueSatelliteEnable();
    addSatelliteEnableOperations(200);
    addToOperationQueue(200, 106, () -> sendSatelliteRequest(attr, consumer));
  }

  protected void enqueueSatelliteDisableOperations(
      final AidlUtils.PssSatelliteModemEnableRequestAttributes attr,
      final AidlUtils.ISatelliteIntegerConsumer consumer) {
    // For example, NTN phone id 0 with demo mode off gives false; id 1, or demo mode on, leaves it
    // true.
    boolean isSwitchToNonSatelliteAllowed = true;
    plogd("PssTaskController", "enqueueSatelliteDisableOperations");
    // In the disable sequence the vendor request goes first, ahead of the subclass steps, and
    // modem state sending is deferred right after the request is sent.
    addToOperationQueue(
        201,
        106,
        () -> {
          sendSatelliteRequest(attr, consumer);
          mPixelSatelliteController.deferModemStateSending(true);
        });
    // The modem-off step is skipped only when the NTN phone id is 0 outside demo mode.
    if (mPssSubscriptionManager.getNtnPhoneId() == 0 && !getIsSatelliteModeEnabledForDemoMode()) {
      isSwitchToNonSatelliteAllowed = false;
    }
    addSatelliteDisableOperations(isSwitchToNonSatelliteAllowed, 201);
  }

  /**
   * This and the helpers below only enqueue; nothing runs until the queue reaches the step.
   */
  protected void updateSatelliteConfig(int task) {
    addToOperationQueue(
        task, 100, () -> mPixelSatelliteController.updateSatelliteConfigToVss());
  }

  /**
   * TN and NTN deactivation share type 101; the metric tells them apart by the task's direction.
   */
  protected void deactivateTnProfile(int task) {
    addToOperationQueue(
        task,
        101,
        () -> {
          mPssSubscriptionManager.deactivateTnProfile();
        });
  }

  protected void deactivateNtnProfile(int task) {
    addToOperationQueue(
        task,
        101,
        () -> {
          // Listeners are unregistered before the NTN profile is deactivated, inside the same
          // step.
          unregisterListeners();
          mPssSubscriptionManager.deactivateNtnProfile();
        });
  }

  protected void activateTnProfile(int task, boolean sendModemOffState) {
    addToOperationQueue(
        task, 105, () -> mPssSubscriptionManager.activateTnProfile());
    // With sendModemOffState, a type 108 step is queued right after activation to report the modem
    // as off.
    if (sendModemOffState) {
      addToOperationQueue(
          task, 108, () -> mPixelSatelliteController.sendModemOffStateToFramework(true));
    }
  }

  protected void activateNtnProfile(int task) {
    addToOperationQueue(
        task,
        105,
        () -> {
          mPssSubscriptionManager.activateNtnProfile();
        });
  }

  protected void updateSatellitePhoneId(int task) {
    addToOperationQueue(
        task,
        112,
        () -> {
          mPixelSatelliteController.updateSatellitePhoneIdToVss();
        });
  }

  protected void updateSatelliteNiddApn(int task) {
    addToOperationQueue(
        task,
        113,
        () -> {
          // The subscription manager is set to wait for NTN SIM status before the APN update is
          // pushed.
          mPssSubscriptionManager.needToWaitForNtnSimStatus(true);
          mPixelSatelliteController.updateSatelliteNiddApnToVss();
        });
  }

  protected void updateSessionEndToScone(int task) {
    addToOperationQueue(
        task,
        111,
        () -> {
          mPixelSatelliteController.updateSessionEnded();
        });
  }

  protected void resetDemoModeSystemProperty(int task) {
    addToOperationQueue(
        task,
        115,
        () -> {
          // The result of clearing the demo-mode property is handed back to the controller.
          mPixelSatelliteController.demoModeSystemPropertySetDone(
              mPixelSatelliteController.setSystemPropertyForDemoMode(false));
        });
  }

  public void sendSatelliteRequest(
      AidlUtils.PssSatelliteModemEnableRequestAttributes attr,
      AidlUtils.ISatelliteIntegerConsumer consumer) {
    plogd("PssTaskController", "sendSatelliteRequest: " + attr.isEnabled);
    // The outcome is reported to the consumer, not returned.
    mVendorServiceManager.requestSatelliteEnabled(attr, consumer);
  }

  /**
   * Marks the session failed, puts back the overlay permission granted at enable and reports 1 to
   * the consumer on the controller's executor. Parameters are reinitialized only when a consumer
   * was given.
   */
  public void sendEnableSatelliteModeError(String from, IIntegerConsumer consumer) {
    plogd("PssTaskController", from + " in enableSatelliteMode");
    mPixelSatelliteController.addLocalLog("sendEnableSatelliteModeError");
    mPssSessionMetric.setSessionFailed(true);
    mPixelSatelliteController.revokeOverlayPermissionFromScone();
    mPixelSatelliteController.updateTimeTakenForTask("SatelliteError in enableSatelliteMode");
    // The callback runs on the controller's executor; a throwable from it is rethrown there
    // unchecked.
    mPixelSatelliteController.runWithExecutor(
        () -> {
          try {
            if (consumer != null) {
              consumer.accept(SatelliteResult.SATELLITE_RESULT_ERROR);
              mPixelSatelliteController.reInitializeRequestSatelliteParameters();
            }
          } catch (Throwable th) {
            throw sneakyThrow(th);
          }
        });
  }

  public void updateRequestIsSatelliteEnabledResult(boolean result) {
    mIsSatelliteEnabled = result;
  }

  public void updateIsSatelliteModeEnabledForDemoMode(boolean result) {
    mIsSatelliteModeEnabledForDemoMode = result;
  }

  public boolean getRequestIsSatelliteEnabledResult() {
    return mIsSatelliteEnabled;
  }

  public boolean getIsSatelliteModeEnabledForDemoMode() {
    return mIsSatelliteModeEnabledForDemoMode;
  }

  public void handleRequestSatelliteError(final IIntegerConsumer consumer) {
    // Three cases come from controller state: an enable request in progress, a failed disable
    // while cellular mode is off, or otherwise cellular mode on with no enable request.
    if (mPixelSatelliteController.isSatelliteModeEnableRequested()) {
      // Pending steps are dropped so the recovery steps are the next to run.
      clearQueue();
      if (!mPixelSatelliteController.isCellularModeEnabled()) {
        onHandleRequestSatelliteError();
        // Satellite enable failed: the rollback disallows switching to non-satellite, and the
        // error report to the consumer (type 109) is queued last.
        addSatelliteDisableOperations(false, 204);
        addToOperationQueue(
            204, 109, () -> sendEnableSatelliteModeError("handleRequestSatelliteError", consumer));
      } else {
        // Cellular enable failed: the flag is cleared and the rollback allows switching; no error
        // is sent to the consumer.
        mPixelSatelliteController.setCellularModeEnabled(false);
        onHandleRequestSatelliteError();
        addSatelliteDisableOperations(true, 204);
        addToOperationQueue(
            204, 110,
            () -> {
              plogd("PssTaskController", "handleRequestSatelliteError in enableCellularMode");
              mPixelSatelliteController.updateTimeTakenForTask(
                  "SatelliteError in enableCellularMode");
            });
      }
    } else if (!mPixelSatelliteController.isCellularModeEnabled()) {
      plogd("PssTaskController", "handleRequestSatelliteError in disable satellite mode request");
      mPssSessionMetric.setSessionFailed(true);
      // When the modem no longer reports satellite mode and steps are pending, the queued
      // disable-success step (type 107), if any, runs right now without being dequeued; the queue
      // is then cleared anyway.
      if (!mPixelSatelliteController.isSatelliteModeEnabledByModem()
          && !getOperationQueue().isEmpty()) {
        PssTaskController$PssOperation operation = getOperation(107);
        if (operation != null) {
          plogd("PssTaskController", "handleRequestSatelliteError run operation");
          operation.mOperation.run();
          onSatelliteDisableSuccess();
        }
        mPixelSatelliteController.runWithExecutor(
            () -> mPixelSatelliteController.reInitializeRequestSatelliteParameters());
      }
      // A fixed recovery to TN is then built under task 204: session end, subclass recovery, TN
      // activation with modem-off report, the post-activation hook, NTN deactivation if still
      // active, and a timing step.
      clearQueue();
      mPixelSatelliteController.setTaskStartTime();
      unregisterListeners();
      updateSessionEndToScone(204);
      onDisableSatelliteErrorRecovery(204);
      activateTnProfile(204, true);
      onPostActivationErrorRecovery(204);
      // Checked now, when the sequence is built, not when the step runs.
      if (mPssSubscriptionManager.isNtnProfileActivated()) {
        addToOperationQueue(204, 101,
                () -> {
                  mPssSubscriptionManager.deactivateOemNtnProfile();
                });
      }
      addToOperationQueue(
          204, 110,
          () -> {
            plogd("PssTaskController", "handleRequestSatelliteError in disableSatelliteMode");
            mPixelSatelliteController.updateTimeTakenForTask("SatelliteError in disableSatelliteMode");
          });
    } else {
      // The cellular flag is cleared and the enable steps are queued again under task 204.
      clearQueue();
      mPixelSatelliteController.setCellularModeEnabled(false);
      unregisterListeners();
      addSatelliteEnableOperations(204);
      addToOperationQueue(
          204, 110,
          () -> {
            plogd("PssTaskController", "handleRequestSatelliteError in disableCellularMode");
            mPixelSatelliteController.updateTimeTakenForTask("SatelliteError in disableCellularMode");
          });
    }
    // Each branch queues at least one step after clearing, so this always runs something.
    startOperation();
  }

  public void handleRadioFailureInNtnMode() {
    plogd("PssTaskController", "handleRadioFailureInNtnMode");
    // Any switch in progress is abandoned; the subclass queues its cleanup under task 206,
    // followed by a timing step.
    clearQueue();
    clearResourcesAndSwitchToTn(206);
    addToOperationQueue(
        206, 110,
        () -> {
          plogd("PssTaskController", "handleRadioFailureInNtnMode completed");
          mPixelSatelliteController.updateTimeTakenForTask("Recover after radio off");
        });
    startOperation();
  }

  /**
   * Only 200 and 203 count as moving to NTN; every other task, including recovery tasks 204 to
   * 206, takes the other branch in the metric switch.
   */
  protected boolean isMovingToNtn(int task) {
    return task == 200 || task == 203;
  }

  /**
   * Besides labelling, this writes mStartTime into the metric for the step and direction. For
   * example, task 201 with type 101 sets the NTN deactivate start, while task 200 with 101 sets
   * the TN one. Type 100 records only when moving to NTN.
   */
  private String getOperationStringAndUpdateStartTime(int operationType, int task) {
    boolean isTaskToNtn = isMovingToNtn(task);
    // Types 100 to 105 record a start time; the rest only return a label, and type 100 records
    // only when moving to NTN.
    switch (operationType) {
      case 100:
        if (isTaskToNtn) {
          mPssSessionMetric.setStartTimeOfSatelliteConfigFetchFromScone(mStartTime);
        }
        return "UPDATE_SATELLITE_CONFIG";
      case 101:
        if (isTaskToNtn) {
          mPssSessionMetric.setStartTimeOfDeactivateTnProfile(mStartTime);
        } else {
          mPssSessionMetric.setStartTimeOfDeactivateNtnProfile(mStartTime);
        }
        return "DEACTIVATE_PROFILE";
      case 102:
        if (isTaskToNtn) {
          mPssSessionMetric.setStartTimeOfNtnEfsSync(mStartTime);
        } else {
          mPssSessionMetric.setStartTimeOfTnEfsSync(mStartTime);
        }
        return "EFS_SYNCRONIZAION";
      case 103:
        if (isTaskToNtn) {
          mPssSessionMetric.setStartTimeOfSwitchToNtnImage(mStartTime);
        } else {
          mPssSessionMetric.setStartTimeOfSwitchToTnImage(mStartTime);
        }
        return "IMAGE_SWITCH";
      case 104:
        if (isTaskToNtn) {
          mPssSessionMetric.setStartTimeOfRadioOnAfterNtnImage(mStartTime);
        } else {
          mPssSessionMetric.setStartTimeOfRadioOnAfterTnImage(mStartTime);
        }
        return "WAIT_RADIO_ON";
      case 108:
        return "SEND_MODEM_OFF";
      case 105:
        if (isTaskToNtn) {
          mPssSessionMetric.setStartTimeOfActivateNtnProfile(mStartTime);
        } else {
          mPssSessionMetric.setStartTimeOfActivateTnProfile(mStartTime);
        }
        return "ACTIVATE_PROFILE";
      case 106:
        return "SATELLITE_REQUEST";
      case 107:
        return "SATELLITE_DISABLE_SUCCESS";
      case 109:
        return "SATELLITE_ERROR";
      case 110:
        return "TIME_TAKEN_FOR_TASK";
      case 111:
        return "SESSION_ENDED";
      case 112:
        return "UPDATE_SUB_INFO_PHONEID";
      case 113:
        return "UPDATE_SUB_INFO_NIDD_APN";
      case 114:
        return "UNREGISTER_RADIO_LISTENER";
      case 115:
        return "SET_SYSTEM_PROPERTY";
      case 116:
        return "WAIT_FOR_CARRIER_CONFIG_LOAD";
      case 117:
        return "IS_SATELLITE_MODE_ENABLED";
      case 119:
        return "SEND_DEFERRED_MODEM_STATES";
      // Unlisted codes, such as 118, land here and record nothing.
      default:
        return "Invalid operation";
    }
  }

  /**
   * Unknown task codes get the same default label as unknown operation types.
   */
  static String getTaskString(int task) {
    switch (task) {
      case 200:
        return "ENABLE_SATELLITE_MODE";
      case 201:
        return "DISABLE_SATELLITE_MODE";
      case 202:
        return "ENABLE_TN_SCANNING_MODE";
      case 203:
        return "DISABLE_TN_SCANNING_MODE";
      case 204:
        return "SATELLITE_RECOVERY_MODE";
      case 205:
        return "STARTUP_RECOVERY_MODE";
      case 206:
        return "CP_CRASH_RECOVERY_MODE";
      default:
        return "Invalid operation";
    }
  }

  /**
   * Clock for step start times; protected, so a subclass can supply another source.
   */
  protected long getCurrentTimeMillis() {
    return System.currentTimeMillis();
  }

  /**
   * Static and logcat-only, so it works without an instance or logger.
   */
  protected static void logd(String tag, String log) {
    Log.d(tag, log);
  }

  /**
   * Always logs to logcat, and to the persistent logger once init has set it.
   */
  protected void plogd(String tag, String log) {
    Log.d(tag, log);
    if (mPersistentSatelliteLogger != null) {
      mPersistentSatelliteLogger.debug(tag, log);
    }
  }

  // Rethrows any throwable unchecked, keeping its original type.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Declared to return RuntimeException so callers can write throw sneakyThrow(th), but it never
    // returns normally.
    throw (T) thrown;
  }

}
