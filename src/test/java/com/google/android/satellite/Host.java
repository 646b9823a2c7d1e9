package com.google.android.satellite;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelUuid;
import android.provider.DeviceConfig;
import android.telephony.AnomalyReporter;
import android.telephony.TelephonyCallback.RadioPowerStateListener;
import android.telephony.TelephonyManager;
import android.telephony.satellite.stub.ISatellite;

import com.android.internal.telephony.ITelephony;
import com.google.android.satellite.standin.SatelliteConfigService;
import com.google.android.satellite.standin.SatelliteProxyService;
import com.google.android.satellite.standin.VendorSatelliteService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Plays the platform for the tests: registers the stand-ins for the intents that the code binds,
 * creates the service as the platform does and binds it as the telephony framework does.
 */
final class Host {
    static final String ACTION = "android.telephony.satellite.SatelliteService";
    static final String PHONE_2024 = "com.google.android.feature.PIXEL_2024_EXPERIENCE";
    static final String PHONE_2026 = "com.google.android.feature.PIXEL_2026_EXPERIENCE";
    static final String WATCH = "com.google.android.feature.PIXEL_WATCH_2025_EXPERIENCE";
    static final String SOS = "com.google.android.feature.SATELLITE_SOS_PROVIDER_1";
    static final String VENDOR_2024 = "com.samsung.slsi.telephony.satelliteservice";
    static final String VENDOR_2026 = "com.mediatek.satellite.service";
    static final String VENDOR_WATCH = "vendor.qti.data.ntnsatapp";

    final Application app = RuntimeEnvironment.getApplication();
    final VendorSatelliteService vendor = new VendorSatelliteService();
    final SatelliteConfigService config = new SatelliteConfigService();
    final SatelliteProxyService proxy = new SatelliteProxyService();
    ServiceController<PixelSatelliteService> controller;
    PixelSatelliteService service;
    /** The radio power state that the platform's telephony service reports. */
    int radioPower = TelephonyManager.RADIO_POWER_ON;

    /** A device of this manufacturer with these features, the vendor service in its package. */
    Host(String manufacturer, String vendorPackage, String... features) {
        // A system service of the telephony stack holds this permission.
        shadowOf(app).grantPermissions(Manifest.permission.MODIFY_PHONE_STATE);
        DeviceConfig.setProperty("telephony", "is_telephony_anomaly_report_enabled", "true", false);
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        // The platform's telephony service, as far as the code asks it: the radio power state.
        ShadowServiceManager.addBinderService(Context.TELEPHONY_SERVICE, ITelephony.class,
                (ITelephony) Proxy.newProxyInstance(ITelephony.class.getClassLoader(),
                        new Class<?>[] {ITelephony.class}, (proxy, method, args) ->
                                method.getName().equals("getRadioPowerState") ? (Object) radioPower
                                : method.getName().equals("asBinder") ? new Binder() : null));
        TelephonyManager.disableServiceHandleCaching();
        ReflectionHelpers.setStaticField(SatelliteControllerBase.class, "IS_PIXEL_2026_EXPERIENCE", false);
        ReflectionHelpers.setStaticField(PersistentSatelliteLogger.class, "sInstance", null);
        for (String feature : features) {
            shadowOf(app.getPackageManager()).setSystemFeature(feature, true);
        }
        register(new Intent("com.google.android.satellite.SatelliteServiceImpl")
                .setPackage(vendorPackage), vendor);
        register(new Intent().setComponent(ComponentName.createRelative(
                "com.google.android.apps.scone", ".satellite.configservice.SatelliteConfigService")),
                config);
        register(new Intent("com.google.android.apps.stargate.MOCK_SATELLITE_PROXY")
                .setPackage("com.google.android.apps.internal.satellitetestapp"), proxy);
    }

    /** A Pixel phone of the 2024 experience. */
    static Host phone() {
        return new Host("Google", VENDOR_2024, PHONE_2024, SOS);
    }

    private void register(Intent intent, IBinder binder) {
        String pkg = intent.getComponent() != null
                ? intent.getComponent().getPackageName() : intent.getPackage();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(pkg, binder.getClass().getName()), binder);
    }

    /** Creates the service as the platform does, on the main looper, and lets it connect. */
    Host start() {
        PixelSatelliteService.setMockLooper(Looper.getMainLooper());
        controller = Robolectric.buildService(PixelSatelliteService.class).create();
        service = controller.get();
        // The platform's debug app receives anomaly reports; each test starts with none seen.
        ReflectionHelpers.setStaticField(AnomalyReporter.class, "sDebugPackageName", "debug");
        ReflectionHelpers.setStaticField(AnomalyReporter.class, "sEvents", new ConcurrentHashMap<>());
        await(() -> config.listener != null && vendor.providerCreated);
        return this;
    }

    /**
     * The framework's binder of the service, as bound with the satellite service action. As from
     * the framework, each call comes from another thread and waits while the service's executor
     * (here the main looper) runs it.
     */
    ISatellite bind() {
        ISatellite binder = ISatellite.Stub.asInterface(service.onBind(new Intent(ACTION)));
        return (ISatellite) Proxy.newProxyInstance(ISatellite.class.getClassLoader(),
                new Class<?>[] {ISatellite.class}, (proxy, method, args) -> {
                    FutureTask<Object> call = new FutureTask<>(() -> method.invoke(binder, args));
                    new Thread(call).start();
                    await(call::isDone);
                    return call.get();
                });
    }

    /** The radio power state changes; the platform tells the registered listeners. */
    void radio(int state) {
        radioPower = state;
        List<Object> callbacks = ReflectionHelpers.getField(
                shadowOf(app.getSystemService(TelephonyManager.class)),
                "telephonyCallbackRegistrations");
        for (Object callback : new ArrayList<>(callbacks)) {
            ((RadioPowerStateListener) callback).onRadioPowerStateChanged(state);
        }
    }

    /** Lets the start-up recovery (3 s after init) run to its end. */
    Host recover() {
        idleFor(3100);
        return this;
    }

    /** The ids of the anomalies reported so far. */
    List<UUID> anomalies() {
        List<UUID> ids = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("android.telephony.action.ANOMALY_REPORTED".equals(intent.getAction())) {
                ParcelUuid id = intent.getParcelableExtra("android.telephony.extra.ANOMALY_ID");
                ids.add(id.getUuid());
            }
        }
        return ids;
    }

    /** Runs the main looper and waits for the other threads until the condition holds. */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }

    /** Advances the clock by this many milliseconds, running what falls due. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
