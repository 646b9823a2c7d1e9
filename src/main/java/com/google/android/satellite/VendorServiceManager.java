/*
 * Binds to the vendor satellite service in the package given to the constructor and forwards
 * telephony satellite requests to the ISatellite proxy obtained from that binding. Connection work
 * is driven by messages on mHandler: connect() posts a bind event, a failed bind or a dead binder
 * schedules a delayed retry, and the connected and disconnected events reset the retry count. The
 * service connection stores the proxy and links a death recipient, and the ProxyServiceListener is
 * told when the service is bound or dies. On userdebug builds a global setting can attach a
 * MockSatelliteImpl, which receives some calls alongside the proxy and takes over datagram sending
 * entirely.
 */
package com.google.android.satellite;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings.Global;
import android.util.Log;

import com.google.android.satellite.aidl.IBooleanConsumer;
import com.google.android.satellite.aidl.IIntegerConsumer;
import com.google.android.satellite.aidl.INtnSignalStrengthConsumer;
import com.google.android.satellite.aidl.ISatellite;
import com.google.android.satellite.aidl.ISatellite$Stub;
import com.google.android.satellite.aidl.ISatelliteListener;
import com.google.android.satellite.aidl.SatelliteDatagram;
import com.google.android.satellite.aidl.SatelliteModemEnableRequestAttributes;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicBoolean;

public class VendorServiceManager {
    /**
     * Tag used both for logcat and for the persistent logger in plogd and plogw.
     */
    private static final String LOG_TAG = "VssMngr";

    /**
     * Message codes handled by MessageHandler.handleMessage; they drive binding, retries and
     * resets of the retry count.
     */
    private static final int EVENT_BIND_SERVICE = 1;
    private static final int EVENT_UNBIND_SERVICE = 2;
    private static final int EVENT_SERVICE_DISCONNECTED = 3;
    private static final int EVENT_SERVICE_CONNECTED = 4;

    /**
     * Delay before a retried bind, 2000 ms.
     */
    private static final long DELAY_MILLIS = 2 * 1000L;

    private final AnomalyReporterAdapter mAnomalyReporterAdapter;
    final Context mContext;
    private final String mServicePackage;

    /**
     * Set in onServiceConnected and cleared in unbindService. Every forwarding method dereferences
     * it directly, so a bind must have completed, or a test proxy must be set, before those
     * methods are used.
     */
    ISatellite mSatelliteProxyService;
    private VendorServiceManager.SatelliteServiceConnection mServiceConnection;
    /**
     * Watches the bound binder; it is replaced on each connection and unlinked and dropped in
     * unbindService.
     */
    VendorServiceManager.ServiceDeathRecipient mDeathRecipient;
    VendorServiceManager.ProxyServiceListener mProxyServiceListener;

    final VendorServiceManager.MessageHandler mHandler;

    /**
     * Counts bind attempts since the last connected or disconnected event; handleMessage allows a
     * bind only while it is below 2.
     */
    int mRetryTimes = 0;

    /**
     * The logging helpers check this for null before writing persistent entries.
     */
    private PersistentSatelliteLogger mPersistentSatelliteLogger = null;

    /**
     * Non-null only while the mock setting reads 1, as decided by the observer registered on
     * userdebug builds.
     */
    MockSatelliteImpl mMockSatelliteImpl;
    // The last listener set, handed to a mock created after it.
    ISatelliteListener mSatelliteListener;

    public VendorServiceManager(Context context, String servicePackage,
            AnomalyReporterAdapter anomalyReporterAdapter) {
        mContext = context;
        logd("VendorServiceManager servicePackage:" + servicePackage);
        mServicePackage = servicePackage;
        // Obtained before any logging helper that persists runs on this instance.
        mPersistentSatelliteLogger = PersistentSatelliteLogger.getInstance(context);
        mAnomalyReporterAdapter = anomalyReporterAdapter;
        // Posts the bind events and also receives the mock-setting observer's callbacks, because
        // the observer is constructed with it.
        mHandler = new MessageHandler(VendorServiceManager.class.getSimpleName());

        // On userdebug builds the mock setting is forced to 0 first, so a new manager starts
        // without a mock until the setting is written to 1 again.
        if (PixelChecker.isUserDebugBuild()) {
            Global.putInt(context.getContentResolver(), "mock_satellite_feature_supported", 0);
            registerMockSatelliteSettingObserver();
        }
    }

    /**
     * The observer re-reads the setting on every change. A value of 1 creates and binds a mock
     * only if none exists, so repeated enables are ignored. Any other value destroys the existing
     * mock and clears the field. The AtomicBoolean only serves as a mutable holder that the
     * anonymous class can capture.
     */
    private void registerMockSatelliteSettingObserver() {
        AtomicBoolean mockSatelliteSupported = new AtomicBoolean(false);
        ContentObserver contentObserver =
                new ContentObserver(mHandler) {
                    @Override
                    public void onChange(boolean selfChange) {
                        mockSatelliteSupported.set(isSettingsEnabledForMockSatellite());
                        if (mockSatelliteSupported.get()) {
                            if (mMockSatelliteImpl == null) {
                                mMockSatelliteImpl = new MockSatelliteImpl(mContext,
                                        new MockSatelliteImpl$MockSatelliteListener() {
                                            @Override
                                            public void onMockServiceBound() {
                                                logd("onMockServiceBound");
                                            }

                                            @Override
                                            public void onMockServiceDied() {
                                                logd("onMockServiceDied");
                                            }
                                        });
                                // Hands over the listener last given to setSatelliteListener, so a
                                // mock created afterwards still reports to it.
                                mMockSatelliteImpl.setSatelliteListener(mSatelliteListener);
                                mMockSatelliteImpl.bindProxyService();
                            }
                        } else {
                            if (mMockSatelliteImpl != null) {
                                mMockSatelliteImpl.destroy();
                                mMockSatelliteImpl = null;
                            }
                        }
                        logd("mIsMockSatelliteSupported:" + mockSatelliteSupported.get());
                    }
                };
        // notifyForDescendants is false, so only changes to this exact setting URI reach the
        // observer.
        mContext.getContentResolver()
                .registerContentObserver(
                        Global.getUriFor("mock_satellite_feature_supported"),
                        false,
                        contentObserver);
    }

    /**
     * Only the value 1 enables the mock. A missing setting defaults to 0, and any other value such
     * as 2 also yields false.
     */
    final boolean isSettingsEnabledForMockSatellite() {
        ContentResolver contentResolver = mContext.getContentResolver();
        boolean isEnabled =
                Global.getInt(contentResolver, "mock_satellite_feature_supported", 0) == 1;
        logd("isSettingsEnabledForMockSatellite::isEnabled:" + isEnabled);
        return isEnabled;
    }

    /**
     * Injects a proxy without binding. isServiceConnected then depends on whether the injected
     * binder is alive.
     */
    void setSatelliteProxyServiceForTest(ISatellite service) {
        mSatelliteProxyService = service;
    }

    /**
     * Asynchronous: the actual bind happens later in handleMessage through rebindService, after
     * the retry-count check.
     */
    public void connect() {
        plogd("VendorServiceManager is now connecting");
        mHandler.sendEmptyMessage(EVENT_BIND_SERVICE);
    }

    /**
     * Requires both a stored proxy and a live binder. A proxy whose process has died reports false
     * even before the death recipient has run.
     */
    public boolean isServiceConnected() {
        return mSatelliteProxyService != null && mSatelliteProxyService.asBinder().isBinderAlive();
    }

    /**
     * If the service is already bound, onVendorServiceBound has already fired without this
     * listener, so it is called here at once. Otherwise onServiceConnected calls it later.
     */
    public void setProxyServiceListener(VendorServiceManager.ProxyServiceListener listener) {
        mProxyServiceListener = listener;
        if (isServiceConnected()) {
            logd("setProxyServiceListener");
            mProxyServiceListener.onVendorServiceBound();
        }
    }

    /**
     * Each step is null-guarded and clears its field, so repeated calls do nothing. Unlinking
     * first means this binder can no longer trigger binderDied, and with it a retry, after
     * teardown.
     */
    final void unbindService() {
        if (mDeathRecipient != null) {
            mDeathRecipient.unlinkToDeath();
            mDeathRecipient = null;
        }

        if (mServiceConnection != null) {
            plogd("Unbind service.");
            mContext.unbindService(mServiceConnection);
            mServiceConnection = null;
        }

        mSatelliteProxyService = null;
    }

    /**
     * Each attempt uses a new connection object, and the intent is limited to mServicePackage. A
     * false return schedules a retry. A SecurityException does not retry; it only queues a
     * disconnected event, which resets the retry count.
     */
    private void bindService() {
        Intent intent = new Intent("com.google.android.satellite.SatelliteServiceImpl");
        intent.setPackage(mServicePackage);

        try {
            plogd("Trying to bind SatelliteServiceImpl service");
            mServiceConnection = new VendorServiceManager.SatelliteServiceConnection();
            // BIND_AUTO_CREATE plus the foreground-service binding flag
            boolean success = mContext.bindService(
                    intent, mServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_FOREGROUND_SERVICE);
            if (!success) {
                plogd("Cannot bind to the SatelliteServiceImpl service");
                retryBind();
            }
        } catch (SecurityException e) {
            plogd("BindService failed " + e);
            mHandler.sendEmptyMessage(EVENT_SERVICE_DISCONNECTED);
        }
    }

    /**
     * The hasMessages check stops retries from stacking. For example, if binderDied and a failed
     * bind both call this, only one delayed bind event is queued.
     */
    final void retryBind() {
        if (mHandler.hasMessages(EVENT_BIND_SERVICE)) {
            plogd("Wait for pending retry.");
        } else {
            plogd("Starting retry:" + mRetryTimes);
            mHandler.sendEmptyMessageDelayed(EVENT_BIND_SERVICE, DELAY_MILLIS);
        }
    }

    /**
     * When not connected, old connection state is torn down before binding, so a dead proxy and
     * its connection are released rather than leaked.
     */
    final void rebindService() {
        if (isServiceConnected()) {
            plogd("SatelliteServiceImpl Service already bound or being bound.");
        } else {
            unbindService();
            bindService();
        }
    }

    /**
     * The listener is stored before the proxy call so a later mock can receive it. If the proxy
     * throws RemoteException, the existing mock is not updated.
     */
    public void setSatelliteListener(ISatelliteListener listener) {
        plogd("setSatelliteListener");
        mSatelliteListener = listener;
        try {
            mSatelliteProxyService.setSatelliteListener(listener);
            if (mMockSatelliteImpl != null) {
                mMockSatelliteImpl.setSatelliteListener(listener);
            }
        } catch (RemoteException rex) {
            plogw("RemoteException: error=" + rex.getMessage());
        }
    }

    public void requestSatelliteListeningEnabled(
            boolean enable, int timeout, IIntegerConsumer callback) {
        plogd("requestSatelliteListeningEnabled");
        try {
            mSatelliteProxyService.requestSatelliteListeningEnabled(enable, timeout, callback);
        } catch (RemoteException rex) {
            plogw("RemoteException: error=" + rex.getMessage());
        }
    }

    /**
     * The same callback goes to both the proxy and the mock, when one exists. The proxy answers it;
     * the mock only posts its delayed modem state.
     */
    public void requestSatelliteEnabled(
            SatelliteModemEnableRequestAttributes attributes, IIntegerConsumer callback) {
        plogd("requestSatelliteEnabled");
        try {
            // If the proxy throws, the mock call is skipped too, because both calls sit in the
            // same try block.
            mSatelliteProxyService.requestSatelliteEnabled(attributes, callback);
            if (mMockSatelliteImpl != null) {
                mMockSatelliteImpl.requestSatelliteEnabled(attributes, callback);
            }
        } catch (RemoteException rex) {
            plogw("RemoteException: error=" + rex.getMessage());
        }
    }

    public void enableTerrestrialNetworkScanWhileSatelliteModeIsOn(
            boolean enable, IIntegerConsumer callback) {
        plogd("enableTerrestrialNetworkScanWhileSatelliteModeIsOn");
        try {
            mSatelliteProxyService.enableTerrestrialNetworkScanWhileSatelliteModeIsOn(
                    enable, callback);
        } catch (RemoteException rex) {
            plogw("RemoteException: error=" + rex.getMessage());
        }
    }

    public void requestSatelliteSuspended(boolean suspend, IIntegerConsumer callback) {
        plogd("requestSatelliteSuspended");
        try {
            mSatelliteProxyService.requestSatelliteSuspended(suspend, callback);
        } catch (RemoteException rex) {
            plogw("RemoteException: error=" + rex.getMessage());
        }
    }

    public void createSatelliteServiceProvider() {
        plogd("createSatelliteServiceProvider");
        try {
            mSatelliteProxyService.createSatelliteServiceProvider();
        } catch (RemoteException rex) {
            plogw("RemoteException: error=" + rex.getMessage());
        }
    }

    /**
     * When a mock exists it handles the datagram alone and the real service never sees it.
     */
    public void sendSatelliteDatagram(
            SatelliteDatagram datagram, boolean emergency, IIntegerConsumer callback) {
        plogd("sendSatelliteDatagram");
        if (mMockSatelliteImpl != null) {
            mMockSatelliteImpl.sendSatelliteDatagram(datagram, emergency, callback);
        } else {
            try {
                mSatelliteProxyService.sendSatelliteDatagram(datagram, emergency, callback);
            } catch (RemoteException rex) {
                plogw("RemoteException: error=" + rex.getMessage());
            }
        }
    }

    public void requestSatelliteModemState(
            IIntegerConsumer errorCallback, IIntegerConsumer stateCallback) {
        plogd("requestSatelliteModemState");
        try {
            mSatelliteProxyService.requestSatelliteModemState(errorCallback, stateCallback);
        } catch (RemoteException rex) {
            plogw("RemoteException: error=" + rex.getMessage());
        }
    }

    public void updateCurrentSatelliteConfig(
            int band,
            int earfcnScanTimerMillis,
            int[] earfcns,
            int[] antennas,
            String satelliteCode,
            double latitude,
            double longitude,
            double altitude,
            long locationTime,
            int sarRuleCode,
            IBooleanConsumer callback) {
        plogd("updateCurrentSatelliteConfig");
        try {
            mSatelliteProxyService.updateCurrentSatelliteConfig(
                    band,
                    earfcnScanTimerMillis,
                    earfcns,
                    antennas,
                    satelliteCode,
                    latitude,
                    longitude,
                    altitude,
                    locationTime,
                    sarRuleCode,
                    callback);
        } catch (RemoteException rex) {
            plogw("RemoteException: error=" + rex.getMessage());
        }
    }

    public void requestIsSatelliteEnabled(
            IIntegerConsumer errorCallback, IBooleanConsumer resultCallback) {
        plogd("requestIsSatelliteEnabled");
        try {
            mSatelliteProxyService.requestIsSatelliteEnabled(errorCallback, resultCallback);
        } catch (RemoteException rex) {
            plogw("RemoteException: error=" + rex.getMessage());
        }
    }

    public void requestSignalStrength(
            IIntegerConsumer errorCallback, INtnSignalStrengthConsumer signalStrengthCallback) {
        plogd("requestSignalStrength");
        try {
            mSatelliteProxyService.requestSignalStrength(errorCallback, signalStrengthCallback);
        } catch (RemoteException rex) {
            plogw("RemoteException: error=" + rex.getMessage());
        }
    }

    /**
     * As with requestSatelliteEnabled, the proxy is called first and then any mock with the same
     * callback; a RemoteException from the proxy skips the mock.
     */
    public void startSendingNtnSignalStrength(IIntegerConsumer callback) {
        plogd("startSendingNtnSignalStrength");
        try {
            mSatelliteProxyService.startSendingNtnSignalStrength(callback);
            if (mMockSatelliteImpl != null) {
                mMockSatelliteImpl.startSendingNtnSignalStrength(callback);
            }
        } catch (RemoteException rex) {
            plogw("RemoteException: error=" + rex.getMessage());
        }
    }

    public void stopSendingNtnSignalStrength(IIntegerConsumer callback) {
        plogd("stopSendingNtnSignalStrength");
        try {
            mSatelliteProxyService.stopSendingNtnSignalStrength(callback);
        } catch (RemoteException rex) {
            plogw("RemoteException: error=" + rex.getMessage());
        }
    }

    /**
     * This method and the ones after it log only to logcat through logd and Log.w, so their
     * entries are not written to the persistent logger.
     */
    public void requestOneShotModemMetric(boolean enable, int transactionId) {
        logd("requestOneShotModemMetric");
        try {
            mSatelliteProxyService.requestOneShotModemMetric(enable, transactionId);
        } catch (RemoteException rex) {
            Log.w(LOG_TAG, "RemoteException: error=" + rex.getMessage());
        }
    }

    public void updateSatellitePhoneId(
            String iccId, int phoneId, IBooleanConsumer callback) {
        logd("updateSatellitePhoneId");
        try {
            mSatelliteProxyService.updateSatellitePhoneId(iccId, phoneId, callback);
        } catch (RemoteException rex) {
            Log.w(LOG_TAG, "RemoteException: error=" + rex.getMessage());
        }
    }

    public void updateSatelliteNiddApn(String apn, IBooleanConsumer callback) {
        logd("updateSatelliteNiddApn");
        try {
            mSatelliteProxyService.updateSatelliteNiddApn(apn, callback);
        } catch (RemoteException rex) {
            Log.w(LOG_TAG, "RemoteException: error=" + rex.getMessage());
        }
    }

    public void setSatellitePlmn(int simLogicalSlotIndex, List carrierPlmnList, List satellitePlmnList, IIntegerConsumer callback) {
        logd("setSatellitePlmn");
        try {
            mSatelliteProxyService.setSatellitePlmn(simLogicalSlotIndex, carrierPlmnList, satellitePlmnList, callback);
        } catch (RemoteException rex) {
            Log.w(LOG_TAG, "RemoteException: error=" + rex.getMessage());
        }
    }

    public void setSatelliteEnabledForCarrier(int simLogicalSlotIndex, boolean enable, IIntegerConsumer callback) {
        logd("setSatelliteEnabledForCarrier");
        try {
            mSatelliteProxyService.setSatelliteEnabledForCarrier(simLogicalSlotIndex, enable, callback);
        } catch (RemoteException rex) {
            Log.w(LOG_TAG, "RemoteException: error=" + rex.getMessage());
        }
    }

    public void requestIsSatelliteEnabledForCarrier(int simLogicalSlotIndex, IIntegerConsumer errorCallback, IBooleanConsumer resultCallback) {
        logd("requestIsSatelliteEnabledForCarrier");
        try {
            mSatelliteProxyService.requestIsSatelliteEnabledForCarrier(simLogicalSlotIndex, errorCallback, resultCallback);
        } catch (RemoteException rex) {
            Log.w(LOG_TAG, "RemoteException: error=" + rex.getMessage());
        }
    }

    public void abortSendingSatelliteDatagrams(IIntegerConsumer callback) {
        logd("abortSendingSatelliteDatagrams");
        try {
            mSatelliteProxyService.abortSendingSatelliteDatagrams(callback);
        } catch (RemoteException rex) {
            Log.w(LOG_TAG, "RemoteException: error=" + rex.getMessage());
        }
    }

    static void logd(String logString) {
        Log.d(LOG_TAG, logString);
    }

    private static void logw(String logString) {
        Log.w(LOG_TAG, logString);
    }

    /**
     * Always logs to logcat; the entry is also persisted when a persistent logger was obtained.
     */
    final void plogd(String logString) {
        logd(logString);
        if (mPersistentSatelliteLogger != null) {
            mPersistentSatelliteLogger.debug(LOG_TAG, logString);
        }
    }

    private void plogw(String logString) {
        logw(logString);
        if (mPersistentSatelliteLogger != null) {
            mPersistentSatelliteLogger.warn(LOG_TAG, logString);
        }
    }

    public interface ProxyServiceListener {
        void onVendorServiceBound();

        void onVendorServiceDied();
    }

    /**
     * Remembers the binder it was linked to, so that unlinkToDeath can detach from that same
     * binder later.
     */
    final class ServiceDeathRecipient implements IBinder.DeathRecipient {
        private final ComponentName mComponentName;
        private IBinder mBinder;

        ServiceDeathRecipient(ComponentName name) {
            mComponentName = name;
        }

        /**
         * A null binder links nothing and leaves mBinder unchanged, so a later unlink does
         * nothing. If the binder is already dead, linkToDeath throws RemoteException to the
         * caller.
         */
        public void linkToDeath(IBinder service) throws RemoteException {
            if (service != null) {
                mBinder = service;
                service.linkToDeath(this, 0);
            }
        }

        /**
         * NoSuchElementException, raised when the link is no longer registered, is ignored.
         * mBinder is cleared either way, so a second call does nothing.
         */
        public synchronized void unlinkToDeath() {
            if (mBinder != null) {
                try {
                    mBinder.unlinkToDeath(this, 0);
                } catch (NoSuchElementException e) {
                }
                mBinder = null;
            }
        }

        /**
         * The disconnected event is queued before retryBind's delayed bind, so the count is reset
         * to 0 when the retry runs. mSatelliteProxyService is not cleared here; isServiceConnected
         * reports false through the dead binder, and rebindService then unbinds and clears it.
         */
        @Override
        public void binderDied() {
            plogd(
                    "SatelliteServiceImpl service("
                            + mComponentName
                            + ") has died.");
            unlinkToDeath();
            mHandler.sendEmptyMessage(EVENT_SERVICE_DISCONNECTED);
            if (mProxyServiceListener != null) {
                mProxyServiceListener.onVendorServiceDied();
            }
            retryBind();
        }
    }

    final class SatelliteServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            plogd("Service " + name + " for SatelliteServiceImpl service is connected.");

            // The proxy is stored before linking so that isServiceConnected and rebindService see
            // this binder even if linking fails.
            mSatelliteProxyService = ISatellite$Stub.asInterface(service);
            mDeathRecipient = new VendorServiceManager.ServiceDeathRecipient(name);
            try {
                mDeathRecipient.linkToDeath(service);
            } catch (RemoteException e) {
                // Linking fails when the binder is already dead, so the death path runs directly:
                // it resets the count and schedules a retry, and the listener is never told the
                // service was bound.
                mDeathRecipient.binderDied();
                plogd("RemoteException " + e);
                return;
            }

            if (mProxyServiceListener != null) {
                mProxyServiceListener.onVendorServiceBound();
            }

            // Resets the retry count so that a later death gets a fresh two-attempt budget.
            mHandler.sendEmptyMessage(EVENT_SERVICE_CONNECTED);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            plogd("Service " + name + " is now disconnected.");
            mHandler.sendEmptyMessage(EVENT_SERVICE_DISCONNECTED);
        }
    }

    final class MessageHandler extends MessageExecutor {
        MessageHandler(String name) {
            super(name);
        }

        @Override
        public void handleMessage(Message msg) {
            plogd("Handle msg:" + msg.what);
            switch (msg.what) {
                case EVENT_BIND_SERVICE:
                    // The first bind attempt since the last reset and one retry go through.
                    // connect() runs with count 0 → 1 and binds. A failed bind retries 2 s later
                    // with count 1 → 2 and binds again. A second failure retries with count 2,
                    // which is not < 2, so it gives up and queues EVENT_SERVICE_DISCONNECTED.
                    // That resets the count to 0, so the next bind request is allowed again.
                    if (mRetryTimes++ < 2) {
                        rebindService();
                    } else {
                        plogd("Too many retries, stop now!");
                        sendEmptyMessage(EVENT_SERVICE_DISCONNECTED);
                    }
                    break;
                case EVENT_UNBIND_SERVICE:
                    unbindService();
                    break;
                case EVENT_SERVICE_DISCONNECTED:
                    // Reached after the retry limit, after a SecurityException from bindService or
                    // after a service death; it clears the count so a later connect() or retry can
                    // bind again.
                    mRetryTimes = 0;
                    break;
                case EVENT_SERVICE_CONNECTED:
                    mRetryTimes = 0;
                    break;
                default:
                    plogd("Unhandled event " + msg.what);
                    break;
            }

        }
    }
}
