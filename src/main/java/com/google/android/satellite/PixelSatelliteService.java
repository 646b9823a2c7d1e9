/*
 * Implements the satellite service binder interface by forwarding most requests to a
 * SatelliteControllerBase, submitting each call to mExecutor instead of running it on the calling
 * binder thread. The controller is built in onCreate, or replaced by one injected through the
 * static test hooks, and its persistent logger is reused by plogd. Some requests (pointing info,
 * datagram polling, next visibility time, subscription and selection-channel updates) are answered
 * directly with a fixed result. The test hooks need an order: the looper before the service is
 * constructed and the controller before onCreate; resetForTest clears all three static fields.
 */
package com.google.android.satellite;

import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.IBooleanConsumer;
import android.telephony.IIntegerConsumer;
import android.telephony.satellite.stub.INtnSignalStrengthConsumer;
import android.telephony.satellite.stub.ISatelliteCapabilitiesConsumer;
import android.telephony.satellite.stub.ISatelliteListener;
import android.telephony.satellite.stub.SatelliteDatagram;
import android.telephony.satellite.stub.SatelliteImplBase;
import android.telephony.satellite.stub.SatelliteModemEnableRequestAttributes;
import android.telephony.satellite.stub.SatelliteResult;
import android.util.Log;

import java.util.List;

/** Top level class for Pixel satellite service. */
public class PixelSatelliteService extends SatelliteImplBase {
    private static final String LOG_TAG = "PSS";
    /**
     * The same executor is handed to the superclass constructor and to makeSatelliteController,
     * and every request below is submitted to it.
     */
    private final MessageExecutor mExecutor;

    // Only set when a mock satellite controller is in use.
    static PixelSatelliteService sInstance;
    /**
     * Read only in onCreate; when non-null it replaces the real controller and makes this service
     * the sInstance.
     */
    static SatelliteControllerBase sMockSatelliteController;
    /**
     * Read only when the service is constructed; setting it afterwards does not change an existing
     * service's executor.
     */
    static Looper sMockLooper;

    // Below has to be initialized in onCreate()
    private SatelliteControllerBase mPssController;

    /**
     * Null until onCreate copies it from the controller, which is why plogd checks it before use.
     */
    private PersistentSatelliteLogger mPersistentSatelliteLogger;

    /**
     * The executor must exist before super is called, and no instance method can run that early,
     * so it comes from a static helper.
     */
    public PixelSatelliteService() {
        this(makeMessageExecutor());
    }

    /**
     * With a mock looper the executor is built on that looper; otherwise it is built from the
     * class name "PixelSatelliteService".
     */
    private static MessageExecutor makeMessageExecutor() {
        return (sMockLooper != null)
                ? new MessageExecutor(sMockLooper)
                : new MessageExecutor(PixelSatelliteService.class.getSimpleName());
    }

    private PixelSatelliteService(MessageExecutor executor) {
        super(executor);
        mExecutor = executor;
        logd("constructor");
    }

    /**Set a mock satellite controller to bypass botton initialization and allow unit test.*/
    public static void setMockSatelliteController(SatelliteControllerBase mockController) {
        // Must be called before onCreate to take effect; onDestroy clears it again.
        sMockSatelliteController = mockController;
    }

    /** Set a Looper for executing runnables submitted by binder transactions.*/
    public static void setMockLooper(Looper looper) {
        // Must be called before the service is constructed, since makeMessageExecutor reads it
        // only then.
        sMockLooper = looper;
    }

    /** Return the singleton global state that this service is currently using, or null. */
    public static PixelSatelliteService getInstance() {
        // Non-null only from onCreate to onDestroy of a service created while a mock controller
        // was set.
        return sInstance;
    }

    /** Cleanup global state after unbinding in a test suite. */
    public void resetForTest() {
        logd("resetForTest");
        // quitSafely lets messages already due run and then stops the looper, so this service's
        // executor cannot be used after this call.
        mExecutor.getLooper().quitSafely();
        sMockSatelliteController = null;
        sMockLooper = null;
        sInstance = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only this action gets the binder; any other action receives null, so that bind yields no
        // interface.
        if ("android.telephony.satellite.SatelliteService".equals(intent.getAction())) {
            plogd("Successfully bound");
            return getBinder();
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both branches must leave mPssController non-null, since every forwarded request and
        // onDestroy dereference it.
        if (sMockSatelliteController != null) {
            // For unit test purpose
            sInstance = this;
            mPssController = sMockSatelliteController;
        } else {
            mPssController =
                    SatelliteControllerBase.makeSatelliteController(
                            getApplicationContext(), mExecutor);
        }

        // Taken before init is submitted so that plogd on the next lines can already persist
        // messages.
        mPersistentSatelliteLogger = mPssController.getPersistentLogger();

        // Submitted to the executor rather than called inline; onBind runs only after onCreate, so
        // init is submitted before any binder request can be.
        runWithExecutor(() -> mPssController.init());
        plogd("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        plogd("onDestroy");
        // destroy is called directly on this thread, not through mExecutor.
        mPssController.destroy();
        // Setting sMockSatelliteController & sInstance to be null here for unit test to work
        // properly.
        sMockSatelliteController = null;
        // sMockLooper is not cleared here; only resetForTest clears it and quits the looper.
        sInstance = null;
    }

    @Override
    public void setSatelliteListener(ISatelliteListener listener) {
        logd("setSatelliteListener listener=" + listener);
        runWithExecutor(
                () -> mPssController.setSatelliteListener(listener));
    }

    @Override
    public void requestSatelliteListeningEnabled(
                boolean enable, int timeout, IIntegerConsumer callback) {
        logd("requestSatelliteListeningEnabled enable =" + enable);

        runWithExecutor(
                () -> mPssController.requestSatelliteListeningEnabled(
                        enable, timeout, callback));
    }

    public void requestSatelliteEnabled(
            SatelliteModemEnableRequestAttributes request, IIntegerConsumer callback) {
        // request must be non-null: isEnabled is read on the binder thread before anything is
        // submitted, so a null request throws there.
        logd("requestSatelliteEnabled: isEnabled=" + request.isEnabled);
        runWithExecutor(() -> mPssController.requestSatelliteEnabled(request, callback));
    }

    public void enableTerrestrialNetworkScanWhileSatelliteModeIsOn(
            boolean enableTerrestrialScanning, IIntegerConsumer callback) {
        logd("enableTerrestrialNetworkScanWhileSatelliteModeIsOn enable ="
                + enableTerrestrialScanning);
        runWithExecutor(() ->
                mPssController.enableTerrestrialNetworkScanWhileSatelliteModeIsOn(
                        enableTerrestrialScanning, callback));
    }

    public void requestSatelliteSuspended(boolean suspend, IIntegerConsumer callback) {
        logd("requestSatelliteSuspended enable =" + suspend);
        runWithExecutor(() -> mPssController.requestSatelliteSuspended(suspend, callback));
    }

    @Override
    public void requestIsSatelliteEnabled(
            IIntegerConsumer errorCallback, IBooleanConsumer resultCallback) {
        logd("requestIsSatelliteEnabled");
        runWithExecutor(
                () -> mPssController.requestIsSatelliteEnabled(
                        errorCallback, resultCallback));
    }

    @Override
    public void requestIsSatelliteSupported(
            IIntegerConsumer errorCallback, IBooleanConsumer resultCallback) {
        logd("requestIsSatelliteSupported");
        runWithExecutor(
                () -> mPssController.requestIsSatelliteSupported(
                        errorCallback, resultCallback));
    }

    @Override
    public void requestSatelliteCapabilities(
            IIntegerConsumer errorCallback,
            ISatelliteCapabilitiesConsumer capabilityCallback) {
        logd("requestSatelliteCapabilities");
        runWithExecutor(() -> mPssController.requestSatelliteCapabilities(
                errorCallback, capabilityCallback));
    }

    @Override
    public void startSendingSatellitePointingInfo(IIntegerConsumer errorCallback) {
        logd("startSendingSatellitePointingInfo");
        // Pointing info is not forwarded; start and stop both report success without reaching the
        // controller.
        runWithExecutor(() -> errorCallback.accept(SatelliteResult.SATELLITE_RESULT_SUCCESS));
    }

    @Override
    public void stopSendingSatellitePointingInfo(IIntegerConsumer errorCallback) {
        logd("stopSendingSatellitePointingInfo");
        runWithExecutor(() -> errorCallback.accept(SatelliteResult.SATELLITE_RESULT_SUCCESS));
    }

    @Override
    public void pollPendingSatelliteDatagrams(IIntegerConsumer errorCallback) {
        logd("pollPendingSatelliteDatagrams");
        // This answers "not supported" and never reaches the controller.
        runWithExecutor(() -> errorCallback.accept(
                SatelliteResult.SATELLITE_RESULT_REQUEST_NOT_SUPPORTED));
    }

    @Override
    public void sendSatelliteDatagram(
            SatelliteDatagram datagram, boolean emergency,
            IIntegerConsumer errorCallback) {
        logd("sendSatelliteDatagram");
        runWithExecutor(
                () -> mPssController.sendSatelliteDatagram(
                        datagram, emergency, errorCallback));
    }

    @Override
    public void requestSatelliteModemState(
                IIntegerConsumer errorCallback, IIntegerConsumer stateCallback) {
        logd("requestSatelliteModemState");
        runWithExecutor(() -> mPssController.requestSatelliteModemState(
                errorCallback, stateCallback));
    }

    @Override
    public void requestTimeForNextSatelliteVisibility(
                IIntegerConsumer errorCallback, IIntegerConsumer callback) {
        logd("requestTimeForNextSatelliteVisibility");
        // This answers "not supported". The result callback is never called.
        runWithExecutor(() -> errorCallback.accept(
                SatelliteResult.SATELLITE_RESULT_REQUEST_NOT_SUPPORTED));
    }

    @Override
    public void requestSignalStrength(
            IIntegerConsumer errorCallback, INtnSignalStrengthConsumer callback) {
        logd("requestSignalStrength");
        // The signal strength requests here and below are forwarded unchanged; the controller
        // decides which callback receives the result.
        runWithExecutor(() -> mPssController.requestSignalStrength(errorCallback, callback));
    }

    @Override
    public void startSendingNtnSignalStrength(IIntegerConsumer errorCallback) {
        logd("startSendingNtnSignalStrength");
        runWithExecutor(() -> mPssController.startSendingNtnSignalStrength(errorCallback));
    }

    @Override
    public void stopSendingNtnSignalStrength(IIntegerConsumer errorCallback) {
        logd("stopSendingNtnSignalStrength");
        runWithExecutor(() -> mPssController.stopSendingNtnSignalStrength(errorCallback));
    }

    @Override
    public void updateSatelliteSubscription(String iccId, IIntegerConsumer callback) {
        logd("updateSatelliteSubscription: iccId=" + iccId);
        // The ICCID is only logged. The callback always gets 0.
        runWithExecutor(() -> callback.accept(SatelliteResult.SATELLITE_RESULT_SUCCESS));
    }

    @Override
    public void updateSystemSelectionChannels(List systemSelectionSpecifiers,
            IIntegerConsumer callback) {
        logd(" updateSystemSelectionChannels: systemSelectionSpecifiers="
                + systemSelectionSpecifiers);
        // The specifiers are only logged; the callback always receives SATELLITE_RESULT_SUCCESS.
        runWithExecutor(() ->
                callback.accept(SatelliteResult.SATELLITE_RESULT_SUCCESS));
    }

    @Override
    public void abortSendingSatelliteDatagrams(IIntegerConsumer callback) {
        logd("abortSendingSatelliteDatagrams");
        runWithExecutor(() -> mPssController.abortSendingSatelliteDatagrams(callback));
    }

    @Override
    public void setSatellitePlmn(int simLogicalSlotIndex, List carrierSatellitePlmnList,
            List allSatellitePlmnList, IIntegerConsumer callback) {
        logd("setSatellitePlmn: simSlot=" + simLogicalSlotIndex
                + ", carrierPlmnList=" + carrierSatellitePlmnList
                + ", allSatellitePlmnList=" + allSatellitePlmnList);
        // The lists are captured by the lambda, so the controller reads them only when the
        // submitted action runs.
        runWithExecutor(() -> mPssController.setSatellitePlmn(simLogicalSlotIndex,
                carrierSatellitePlmnList, allSatellitePlmnList, callback));
    }

    @Override
    public void setSatelliteEnabledForCarrier(
            int simLogicalSlotIndex, boolean satelliteEnabled, IIntegerConsumer callback) {
        logd("setSatelliteEnabledForCarrier: simSlot=" + simLogicalSlotIndex
                + ", satelliteEnabled" + satelliteEnabled);
        runWithExecutor(() -> mPssController.setSatelliteEnabledForCarrier(simLogicalSlotIndex,
                satelliteEnabled, callback));
    }

    @Override
    public void requestIsSatelliteEnabledForCarrier(int simLogicalSlotIndex,
            IIntegerConsumer callback, IBooleanConsumer satelliteSupportedResult) {
        logd("requestIsSatelliteEnabledForCarrier: simSlot=" + simLogicalSlotIndex
                + ", resultCallback" + callback + ", callback" + satelliteSupportedResult);
        runWithExecutor(() -> mPssController.requestIsSatelliteEnabledForCarrier(simLogicalSlotIndex,
                callback, satelliteSupportedResult));
    }

    /**
     * Every request goes through here; when the action runs, ThrowingRunnable.run catches a
     * RemoteException thrown by a callback and logs it through loge instead of letting it
     * propagate on the executor.
     */
    private void runWithExecutor(PixelSatelliteService$ThrowingRunnable action) {
        mExecutor.execute(action);
    }

    private static void logd(String log) {
        Log.d(LOG_TAG, log);
    }

    /**
     * Package-private so ThrowingRunnable can report a RemoteException under the same tag.
     */
    static void loge(String log) {
        Log.e(LOG_TAG, log);
    }

    /**
     * Always writes to logcat, and also passes the message to the controller's logger once
     * onCreate has set it; that logger stores nothing until persistent logging is enabled.
     */
    private void plogd(String log) {
        Log.d(LOG_TAG, log);
        if (mPersistentSatelliteLogger != null) {
            mPersistentSatelliteLogger.debug(LOG_TAG, log);
        }
    }
}
