/*
 * Binds to a remote satellite config service, keeps its binder in a volatile field, and forwards
 * app calls to it while relaying the service's callbacks to a client listener. connect() queues
 * bindService on a single-thread scheduled executor. The platform delivers connection callbacks on
 * that same executor; they store the binder, register internalListener with mask, and notify the
 * client. A failed bind and a dead binding both go through rebindService, which unbinds and
 * schedules another bind after RECONNECT_INTERVAL. Every forwarding method reads the field once
 * into a local, and when it is null or the remote call throws RemoteException it logs and returns
 * null, false, 0 or nothing.
 */
package com.google.android.apps.scone.satellite.configservice.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigListener;
import com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigService;

import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SatelliteConfigManager implements SatelliteConfigManagerInterface {

    /**
     * createRelative prepends the package to a class name that starts with a dot, so the explicit
     * intent targets exactly that class in that package.
     */
    static final ComponentName SERVICE_COMPONENT =
            ComponentName.createRelative("com.google.android.apps.scone",
                    ".satellite.configservice.SatelliteConfigService");
    /**
     * Wait before the next bind attempt after a failed or dead binding; rebindService converts it
     * to 10000 ms for the executor.
     */
    static final Duration RECONNECT_INTERVAL = Duration.ofSeconds(10);

    private final Context context;
    /**
     * Receives both the converted service callbacks from internalListener and the
     * onConnected/onDisconnected notices from the service connection.
     */
    final SatelliteConfigListener clientListener;
    /**
     * Binder stub handed to the service. Each method converts the parcelable into the client-side
     * value type where one exists and forwards it to clientListener. These methods run on
     * whichever thread delivers the binder call, not on executor, so clientListener can be called
     * off the executor thread.
     */
    final ISatelliteConfigListener internalListener = new ISatelliteConfigListener.Stub() {
        @Override
        public void onCurrentSatelliteModemConfigChanged(
                final com.google.android.apps.scone.satellite.configservice.aidl.SatelliteModemConfig
                        satelliteModemConfig) {
            // fromParcelable copies the lists, and a null code or list in the parcel throws out of
            // this callback instead of reaching the client.
            clientListener.onCurrentSatelliteModemConfigChanged(
                    SatelliteModemConfig.fromParcelable(satelliteModemConfig));
        }

        @Override
        public void onCurrentSatellitePointingConfigChanged(
                final com.google.android.apps.scone.satellite.configservice.aidl.SatellitePointingConfig
                        satellitePointingConfig) {
            clientListener.onCurrentSatellitePointingConfigChanged(
                    SatellitePointingConfig.fromParcelable(satellitePointingConfig));
        }

        @Override
        public void onAvailableSatellitesExhausted() {
            clientListener.onAvailableSatellitesExhausted();
        }

        @Override
        public void onSatelliteSupportedStateChanged(final boolean supported) {
            clientListener.onSatelliteSupportedStateChanged(supported);
        }

        @Override
        public void onPersistentLoggingStateChanged(final boolean isPersistentLoggingEnabled) {
            clientListener.onPersistentLoggingStateChanged(isPersistentLoggingEnabled);
        }

        @Override
        public void onSatelliteMetricsSnapshotRequested() {
            clientListener.onSatelliteMetricsSnapshotRequested();
        }

        @Override
        public void onSarRuleCodeChanged(final int sarRuleCode) {
            clientListener.onSarRuleCodeChanged(sarRuleCode);
        }
    };

    /**
     * Passed unchanged to the service's registerListener each time the service connects, so the
     * same filter applies after every reconnect.
     */
    final int mask;

    /**
     * In the public constructor this executor is single-threaded, so binding, unbinding and
     * connection callbacks run one at a time in submission order; rebindService relies on that
     * order.
     */
    final ScheduledExecutorService executor;

    /**
     * Written on executor by the connection callbacks and by unbindService, but read from any
     * caller thread. Volatile makes a new or cleared binder visible across threads. Readers copy
     * it to a local so it cannot become null between the null check and the call.
     */
    volatile ISatelliteConfigService satelliteConfigService;

    /**
     * Counts only bind calls that returned false, and it is never reset, even after a later
     * successful connection.
     */
    private int numBindingAttempts;

    public SatelliteConfigManager(Context context, SatelliteConfigListener listener, int mask) {
        this(context, listener, mask, Executors.newSingleThreadScheduledExecutor());
    }

    /**
     * Takes the executor directly instead of creating one; nothing is bound until connect() is
     * called.
     */
    SatelliteConfigManager(Context context, SatelliteConfigListener listener, int mask,
            ScheduledExecutorService executor) {
        this.context = context;
        this.clientListener = listener;
        this.mask = mask;
        this.executor = executor;
    }

    /**
     * Only logs when no binder is held. onServiceConnected sets the field before calling this, so
     * that path always has a binder.
     */
    final void registerListener(ISatelliteConfigListener listener, int mask) {
        Log.d("SatelliteConfigManager", "registerListener: " + listener + ", mask=" + mask);
        ISatelliteConfigService service = satelliteConfigService;
        if (service == null) {
            Log.e("SatelliteConfigManager", "registerListener: satelliteConfigService is null");
            return;
        }
        try {
            service.registerListener(listener, mask);
        } catch (RemoteException | NullPointerException e) {
            Log.e("SatelliteConfigManager", "registerListener failed", e);
        }
    }

    private final ServiceConnection satelliteConfigServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d("SatelliteConfigManager", "onServiceConnected: " + className);
            // Must precede registerListener, which reads this field and would return early while
            // it is still null.
            satelliteConfigService = ISatelliteConfigService.Stub.asInterface(service);
            registerListener(internalListener, mask);
            // Called only after registration, so the callbacks selected by mask are already wired
            // when the client learns it is connected.
            clientListener.onConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.w("SatelliteConfigManager", "onServiceDisconnected: " + className);
            // The binding is kept and no rebind is scheduled: with BIND_AUTO_CREATE the platform
            // calls onServiceConnected again when the service restarts.
            clientListener.onDisconnected();
            satelliteConfigService = null;
        }

        // The platform does not reconnect a dead binding. The field is cleared, and rebindService
        // unbinds and then binds again after RECONNECT_INTERVAL.
        @Override
        public void onBindingDied(ComponentName name) {
            Log.w("SatelliteConfigManager", "onBindingDied: " + name);
            satelliteConfigService = null;
            executor.execute(SatelliteConfigManager.this::rebindService);
        }

        // A null binder means the service returned nothing to bind to. The connection is released
        // with no retry scheduled, so connect() must be called again to try later.
        @Override
        public void onNullBinding(ComponentName name) {
            Log.e("SatelliteConfigManager", "onNullBinding: " + name);
            satelliteConfigService = null;
            executor.execute(SatelliteConfigManager.this::unbindService);
        }
    };

    /**
     * Runs on executor. It skips the bind when a live binder is already held, which makes repeated
     * connect() calls harmless. Passing executor to bindService makes the platform deliver the
     * connection callbacks on that same thread.
     */
    private void bindService() {
        Log.d("SatelliteConfigManager", "bindService");
        if (isServiceReady()) {
            Log.d("SatelliteConfigManager", "Service is already bound");
            return;
        }
        boolean success = context.bindService(new Intent().setComponent(SERVICE_COMPONENT),
                Context.BIND_AUTO_CREATE, executor, satelliteConfigServiceConnection);
        // Only a false return triggers a retry. While binding keeps failing, retries repeat every
        // RECONNECT_INTERVAL with no limit.
        if (!success) {
            numBindingAttempts++;
            Log.e("SatelliteConfigManager",
                    "bindService failed, retrying in " + RECONNECT_INTERVAL
                            + "Num attempts: " + numBindingAttempts);
            rebindService();
        }
    }

    /**
     * The finally block clears the field even when the platform rejects the unbind with
     * IllegalArgumentException because the connection was never registered, so isServiceReady then
     * reports false.
     */
    final void unbindService() {
        Log.d("SatelliteConfigManager", "unbindService");
        try {
            context.unbindService(satelliteConfigServiceConnection);
        } catch (IllegalArgumentException e) {
            Log.w("SatelliteConfigManager", "unbindService failed", e);
        } finally {
            satelliteConfigService = null;
        }
    }

    /**
     * Both steps go to the single-thread executor: the unbind is queued now and the bind after the
     * delay. For example, the unbind runs at once and bindService runs 10000 ms later, so the
     * unbind always finishes first.
     */
    final void rebindService() {
        Duration delay = RECONNECT_INTERVAL;
        Log.d("SatelliteConfigManager", "rebindService; delay=" + delay);
        executor.execute(this::unbindService);
        executor.schedule(this::bindService, delay.toMillis(), TimeUnit.MILLISECONDS);
    }

    int getNumBindingAttempts() {
        return numBindingAttempts;
    }

    @Override
    public void connect() {
        executor.execute(this::bindService);
    }

    /**
     * A held binder is not enough on its own: isBinderAlive turns false once the service process
     * dies, even before onServiceDisconnected clears the field.
     */
    @Override
    public boolean isServiceReady() {
        ISatelliteConfigService service = satelliteConfigService;
        return service != null && service.asBinder().isBinderAlive();
    }

    /**
     * Fire-and-forget: with no binder the update is dropped after logging, not queued for after a
     * reconnect, and the other update methods below behave the same way.
     */
    @Override
    public void updateModemState(int modemState) {
        Log.d("SatelliteConfigManager", "updateModemState: " + modemState);
        ISatelliteConfigService service = satelliteConfigService;
        if (service == null) {
            Log.e("SatelliteConfigManager", "updateModemState: satelliteConfigService is null");
            return;
        }
        try {
            service.updateModemState(modemState);
        } catch (RemoteException e) {
            Log.e("SatelliteConfigManager", "updateModemState failed", e);
        }
    }

    /**
     * When a binder is held, a null stat throws NullPointerException from toParcelable to the
     * caller, because only RemoteException is caught.
     */
    @Override
    public void updateSatelliteSessionStats(SatelliteSessionStat satelliteSessionStat) {
        Log.d("SatelliteConfigManager",
                "updateSatelliteSessionStats: " + satelliteSessionStat);
        ISatelliteConfigService service = satelliteConfigService;
        if (service == null) {
            Log.e("SatelliteConfigManager",
                    "updateSatelliteSessionStats: satelliteConfigService is null");
            return;
        }
        try {
            service.updateSatelliteSessionStats(
                    satelliteSessionStat.toParcelable());
        } catch (RemoteException e) {
            Log.e("SatelliteConfigManager", "updateSatelliteSessionStats failed", e);
        }
    }

    /**
     * Sends the parcelable built by toParcelable. As with session stats, a null argument throws
     * NullPointerException when a binder is held.
     */
    @Override
    public void updateSatelliteModemMetrics(SatelliteModemMetrics satelliteModemMetrics) {
        ISatelliteConfigService service = satelliteConfigService;
        if (service == null) {
            Log.e("SatelliteConfigManager",
                    "updateSatelliteModemMetrics: satelliteConfigService is null");
            return;
        }
        try {
            service.updateSatelliteModemMetrics(satelliteModemMetrics.toParcelable());
        } catch (RemoteException e) {
            Log.e("SatelliteConfigManager", "updateSatelliteModemMetrics failed", e);
        }
    }

    /**
     * Null here can mean no binder, a failed call, or no config from the service, and callers
     * cannot tell which.
     */
    @Override
    public SatelliteModemConfig getCurrentSatelliteModemConfig() {
        Log.d("SatelliteConfigManager", "getCurrentSatelliteModemConfig");
        ISatelliteConfigService service = satelliteConfigService;
        if (service == null) {
            Log.e("SatelliteConfigManager",
                    "getCurrentSatelliteModemConfig: satelliteConfigService is null");
            return null;
        }
        try {
            // The service answers null while it has no config; that stays null here.
            com.google.android.apps.scone.satellite.configservice.aidl.SatelliteModemConfig config =
                    service.getCurrentSatelliteModemConfig();
            SatelliteModemConfig satelliteModemConfig =
                    config == null ? null : SatelliteModemConfig.fromParcelable(config);
            Log.i("SatelliteConfigManager",
                    "getCurrentSatelliteModemConfig: " + satelliteModemConfig);
            return satelliteModemConfig;
        } catch (RemoteException e) {
            Log.e("SatelliteConfigManager", "getCurrentSatelliteModemConfig failed", e);
            return null;
        }
    }

    /**
     * Returns the service's Location as received. Null means disconnected, a RemoteException, or a
     * null answer from the service.
     */
    @Override
    public Location getCurrentLocation() {
        Log.d("SatelliteConfigManager", "getCurrentLocation");
        ISatelliteConfigService service = satelliteConfigService;
        if (service == null) {
            Log.e("SatelliteConfigManager",
                    "getCurrentLocation: satelliteConfigService is null");
            return null;
        }
        try {
            Location location = service.getCurrentLocation();
            Log.d("SatelliteConfigManager", "getCurrentLocation: " + location);
            return location;
        } catch (RemoteException e) {
            Log.e("SatelliteConfigManager", "getCurrentLocation failed", e);
            return null;
        }
    }

    /**
     * False covers both an unsupported device and an unreachable service, so check isServiceReady
     * first when the difference matters.
     */
    @Override
    public boolean isSatelliteSupported() {
        Log.d("SatelliteConfigManager", "isSatelliteSupported");
        ISatelliteConfigService service = satelliteConfigService;
        if (service == null) {
            Log.e("SatelliteConfigManager",
                    "isSatelliteSupported: satelliteConfigService is null");
            return false;
        }
        try {
            return service.isSatelliteSupported();
        } catch (RemoteException e) {
            Log.e("SatelliteConfigManager", "isSatelliteSupported failed", e);
            return false;
        }
    }

    /**
     * As with isSatelliteSupported, false also stands for disconnected or a failed call.
     */
    @Override
    public boolean isPersistentLoggingEnabled() {
        Log.d("SatelliteConfigManager", "isPersistentLoggingEnabled");
        ISatelliteConfigService service = satelliteConfigService;
        if (service == null) {
            Log.e("SatelliteConfigManager",
                    "isPersistentLoggingEnabled: satelliteConfigService is null");
            return false;
        }
        try {
            return service.isPersistentLoggingEnabled();
        } catch (RemoteException e) {
            Log.e("SatelliteConfigManager", "isPersistentLoggingEnabled failed", e);
            return false;
        }
    }

    /**
     * A start dropped while disconnected is not resent after a reconnect, and the same holds for
     * satelliteSessionEnded.
     */
    @Override
    public void satelliteSessionStarted() {
        Log.d("SatelliteConfigManager", "satelliteSessionStarted");
        ISatelliteConfigService service = satelliteConfigService;
        if (service == null) {
            Log.e("SatelliteConfigManager",
                    "satelliteSessionStarted: satelliteConfigService is null");
            return;
        }
        try {
            service.satelliteSessionStarted();
        } catch (RemoteException e) {
            Log.e("SatelliteConfigManager", "satelliteSessionStarted failed", e);
        }
    }

    @Override
    public void satelliteSessionEnded() {
        Log.d("SatelliteConfigManager", "satelliteSessionEnded");
        ISatelliteConfigService service = satelliteConfigService;
        if (service == null) {
            Log.e("SatelliteConfigManager",
                    "satelliteSessionEnded: satelliteConfigService is null");
            return;
        }
        try {
            service.satelliteSessionEnded();
        } catch (RemoteException e) {
            Log.e("SatelliteConfigManager", "satelliteSessionEnded failed", e);
        }
    }

    /**
     * Forwards both ints unchanged; their values are not checked here.
     */
    @Override
    public void modemMetricEventReceived(int metricCategory, int metricEnumValue) {
        Log.d("SatelliteConfigManager",
                "modemMetricEventReceived: " + metricCategory + ", " + metricEnumValue);
        ISatelliteConfigService service = satelliteConfigService;
        if (service == null) {
            Log.e("SatelliteConfigManager", "modemMetricEventReceived: satelliteConfigService is"
                    + " null");
            return;
        }
        try {
            service.modemMetricEventReceived(metricCategory, metricEnumValue);
        } catch (RemoteException e) {
            Log.e("SatelliteConfigManager", "modemMetricEventReceived failed", e);
        }
    }

    /**
     * 0 is returned when disconnected, on failure, and when the service itself reports 0, so a 0
     * result alone does not show a live rule code.
     */
    @Override
    public int getCurrentSarRuleCode() {
        Log.d("SatelliteConfigManager", "getCurrentSarRuleCode");
        ISatelliteConfigService service = satelliteConfigService;
        if (service == null) {
            Log.e("SatelliteConfigManager",
                    "getCurrentSarRuleCode: satelliteConfigService is null");
            return 0;
        }
        try {
            return service.getCurrentSarRuleCode();
        } catch (RemoteException e) {
            Log.e("SatelliteConfigManager", "getCurrentSarRuleCode failed", e);
            return 0;
        }
    }
}
