/*
 * Tests the watch controller: enable, disable and terrestrial scanning are sent to the vendor, and
 * the config service gets a session stat for each session. Anomalies are reported for a failed
 * enable and for the vendor's death, and a failed vendor bind leads to error answers and then a
 * retry. The start helper posts the framework's listener before the service's create, so the
 * listener is set before the vendor binds. results and states record the callback results and the
 * modem states that reach the framework.
 */
package com.google.android.satellite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.telephony.AnomalyReporter;
import android.telephony.IIntegerConsumer;
import android.telephony.satellite.stub.ISatelliteListener;
import android.telephony.satellite.stub.SatelliteModemEnableRequestAttributes;
import android.telephony.satellite.stub.SatelliteSubscriptionInfo;

import com.google.android.apps.scone.satellite.configservice.aidl.SatelliteSessionStat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** J10: on a watch, enable, disable and scanning go straight to the vendor; its death is reported. */
@RunWith(RobolectricTestRunner.class)
public class WatchControllerTest {
    /**
     * Plain lists, read only after Host.await has seen the expected size.
     */
    private final List<Integer> results = new ArrayList<>();
    private final List<Integer> states = new ArrayList<>();

    private final IIntegerConsumer callback = new IIntegerConsumer.Stub() {
        @Override
        public void accept(int result) {
            results.add(result);
        }
    };

    /** The framework's listener, recording the modem states it is given. */
    private final ISatelliteListener listener = new ISatelliteListener.Default() {
        @Override
        public void onSatelliteModemStateChanged(int state) {
            states.add(state);
        }
    };

    /** Creates the service; the framework sets its listener at once, before the vendor binds. */
    private Host start(Host host) {
        PixelSatelliteService.setMockLooper(Looper.getMainLooper());
        // The service is built without create, so the listener post below can be queued first.
        host.controller = Robolectric.buildService(PixelSatelliteService.class);
        host.service = host.controller.get();
        // Runs right after onCreate, ahead of the controller's init.
        new Handler(Looper.getMainLooper()).post(() -> host.service.setSatelliteListener(listener));
        host.controller.create();
        // Resets AnomalyReporter's static debug package name and event map before any test step
        // runs.
        ReflectionHelpers.setStaticField(AnomalyReporter.class, "sDebugPackageName", "debug");
        ReflectionHelpers.setStaticField(AnomalyReporter.class, "sEvents", new ConcurrentHashMap<>());
        // Waits only for the config service; each test waits for the vendor itself when it needs
        // it.
        Host.await(() -> host.config.listener != null);
        return host;
    }

    /**
     * The subscription info is set, but left empty.
     */
    private static SatelliteModemEnableRequestAttributes request(boolean enabled) {
        SatelliteModemEnableRequestAttributes request = new SatelliteModemEnableRequestAttributes();
        request.isEnabled = enabled;
        request.satelliteSubscriptionInfo = new SatelliteSubscriptionInfo();
        return request;
    }

    private static SatelliteControllerBase controller(Host host) {
        return ReflectionHelpers.getField(host.service, "mPssController");
    }

    @Test
    public void watchEnablesAndDisablesThroughTheVendor() throws Exception {
        Host host = start(new Host("Google", Host.VENDOR_WATCH, Host.WATCH));
        Host.await(() -> host.vendor.listener != null);

        host.service.requestSatelliteEnabled(request(true), callback);
        // Waiting on states means the framework has received the modem state that follows the
        // enable.
        Host.await(() -> states.size() == 1);
        assertTrue(host.vendor.enabled);
        host.service.requestSatelliteEnabled(request(false), callback);
        Host.await(() -> states.size() == 2);

        assertEquals(Arrays.asList(0, 0), results);
        // Both calls answer 0; the framework sees 6 after enabling and 4 after disabling.
        assertEquals(Arrays.asList(6, 4), states);
        assertFalse(host.vendor.enabled);
        assertFalse(controller(host).isSatelliteModeEnabledByModem());
        // A single stat covers the whole enable-to-disable session, with its end no earlier than
        // its start, and it is not marked failed.
        assertEquals(1, host.config.sessionStats.size());
        SatelliteSessionStat stat = host.config.sessionStats.get(0);
        assertTrue(stat.startSatSessionTimestampMillis > 0);
        assertTrue(stat.endSatSessionTimestampMillis >= stat.startSatSessionTimestampMillis);
        assertFalse(stat.isFailedSession);
    }

    @Test
    public void failedEnableWritesAFailedSession() throws Exception {
        Host host = start(new Host("Google", Host.VENDOR_WATCH, Host.WATCH));
        Host.await(() -> host.vendor.providerCreated);
        // The vendor's error 5 is passed unchanged to the callback, and the session is recorded as
        // failed.
        host.vendor.enableError = 5;

        host.service.requestSatelliteEnabled(request(true), callback);
        Host.await(() -> results.size() == 1);

        assertEquals(Integer.valueOf(5), results.get(0));
        assertEquals(1, host.config.sessionStats.size());
        assertTrue(host.config.sessionStats.get(0).isFailedSession);
        assertTrue(host.anomalies().contains(UUID.fromString("830e59e4-76d5-474f-b83a-dbd8e4d45d0f")));
    }

    @Test
    public void terrestrialScanningSetsCellularAndSatelliteFlags() throws Exception {
        // No watch feature is passed here; the watch vendor is still bound, as ServiceStartTest
        // also shows.
        Host host = start(new Host("Other", Host.VENDOR_WATCH));
        Host.await(() -> host.vendor.providerCreated);
        SatelliteControllerBase controller = controller(host);

        // Turning scanning on sets cellular mode and clears satellite mode; turning it off
        // reverses both.
        host.service.enableTerrestrialNetworkScanWhileSatelliteModeIsOn(true, callback);
        Host.await(() -> results.size() == 1);
        assertTrue(host.vendor.terrestrialScanEnabled);
        assertTrue(controller.isCellularModeEnabled());
        assertFalse(controller.isSatelliteModeEnabledByModem());

        host.service.enableTerrestrialNetworkScanWhileSatelliteModeIsOn(false, callback);
        Host.await(() -> results.size() == 2);
        assertEquals(Arrays.asList(0, 0), results);
        assertFalse(controller.isCellularModeEnabled());
        assertTrue(controller.isSatelliteModeEnabledByModem());
    }

    @Test
    public void unboundVendorAnswersOneAndIsBoundOnTheRetry() throws Exception {
        Host host = new Host("Google", Host.VENDOR_WATCH, Host.WATCH);
        shadowOf(host.app).declareActionUnbindable("com.google.android.satellite.SatelliteServiceImpl");
        start(host);

        // Both requests answer 1 while the vendor is unbound, and the vendor never receives an
        // enable request.
        host.service.requestSatelliteEnabled(request(true), callback);
        host.service.enableTerrestrialNetworkScanWhileSatelliteModeIsOn(true, callback);
        Host.await(() -> results.size() == 2);

        assertEquals(Arrays.asList(1, 1), results);
        assertNull(host.vendor.lastEnableRequest);

        // The vendor can be bound by the time of the retry, 2 s after the failed bind.
        shadowOf(ShadowInstrumentation.getInstrumentation()).getUnbindableActions().clear();
        // Advancing the clock 2000 ms reaches the retry, which now succeeds in creating the
        // provider.
        Host.idleFor(2000);
        Host.await(() -> host.vendor.providerCreated);
    }

    @Test
    public void vendorDeathReportsAnAnomaly() throws Exception {
        Host host = start(new Host("Google", Host.VENDOR_WATCH, Host.WATCH));
        Host.await(() -> host.vendor.providerCreated);

        // The binder driver tells the death recipient that the vendor's process died.
        controller(host).mVendorServiceManager.mDeathRecipient.binderDied();

        // The death leads to exactly this anomaly id being reported.
        assertTrue(host.anomalies().contains(UUID.fromString("3964d6bf-dcd7-451f-95d4-9009e896b5dc")));
    }
}
