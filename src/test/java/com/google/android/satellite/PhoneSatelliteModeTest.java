package com.google.android.satellite;

import static android.app.AppOpsManager.MODE_ALLOWED;
import static android.app.AppOpsManager.MODE_DEFAULT;
import static android.app.AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.SystemProperties;
import android.telephony.IIntegerConsumer;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.satellite.stub.ISatelliteListener;
import android.telephony.satellite.stub.SatelliteModemEnableRequestAttributes;
import android.telephony.satellite.stub.SatelliteSubscriptionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

/** J3, J4, J13: satellite mode on a phone, through the service with the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSatelliteModeTest {
    /**
     * The same ICCID is on the SIM and in every request, so a request's NTN profile matches the
     * installed subscription.
     */
    private static final String ICCID = "89010000000000000017";
    private static final String SCONE = "com.google.android.apps.scone";
    /**
     * The app-op is set and read against this uid, which must equal the installed package's uid.
     */
    private static final int SCONE_UID = 10123;

    /** What the framework hears: modem states "s<state>" and request results "r<code>". */
    private final List<String> mEvents = new ArrayList<>();
    /**
     * start sets this and the other helpers read it, so every test must call start first.
     */
    private Host mHost;

    /** A phone with the satellite profile on a carrier SIM, the config app and radio on. */
    private void start(Host host, int overlayMode, boolean recover) throws Exception {
        mHost = host;
        shadowOf(host.app.getSystemService(SubscriptionManager.class)).setAvailableSubscriptionInfoList(
                List.of(new SubscriptionInfo.Builder().setId(1).setIccId(ICCID).setSimSlotIndex(0).build()));
        PackageInfo scone = new PackageInfo();
        scone.packageName = SCONE;
        scone.applicationInfo = new ApplicationInfo();
        scone.applicationInfo.packageName = SCONE;
        scone.applicationInfo.uid = SCONE_UID;
        shadowOf(host.app.getPackageManager()).installPackage(scone);
        // With MODE_DEFAULT, tests can watch the overlay being granted during a session and
        // revoked after it. With MODE_ALLOWED, a test can check that an existing grant is kept.
        host.app.getSystemService(AppOpsManager.class)
                .setMode(OPSTR_SYSTEM_ALERT_WINDOW, SCONE_UID, SCONE, overlayMode);
        // The first test expects these values at the vendor: satellite code SAT1, band 23, EARFCNs
        // 8 and 9, antenna 2, location 48.1/11.5 and SAR code 12.
        host.config.setModemConfig("SAT1", 23, List.of(8, 9), List.of(2));
        host.config.location = new Location("gps");
        host.config.location.setLatitude(48.1);
        host.config.location.setLongitude(11.5);
        host.config.sarRuleCode = 12;
        host.start();
        host.bind().setSatelliteListener(new ISatelliteListener.Default() {
            @Override
            public void onSatelliteModemStateChanged(int state) {
                mEvents.add("s" + state);
            }
        });
        // Without recovery, the first enable is refused, as the refusal test shows before it calls
        // recover.
        if (recover) {
            host.recover();
        }
    }

    /** Runs the call until the framework has its result; returns what the framework heard. */
    private List<String> call(Consumer<IIntegerConsumer> call) {
        // Clearing first means the returned list holds only this call's events. States that arrive
        // after the result are left out.
        mEvents.clear();
        call.accept(new IIntegerConsumer.Stub() {
            @Override
            public void accept(int result) {
                mEvents.add("r" + result);
            }
        });
        // Returns a copy, so events recorded later do not change a list a test has already
        // asserted on.
        Host.await(() -> mEvents.stream().anyMatch(e -> e.startsWith("r")));
        return new ArrayList<>(mEvents);
    }

    private List<String> request(boolean enable, boolean demo, boolean emergency) {
        SatelliteModemEnableRequestAttributes request = new SatelliteModemEnableRequestAttributes();
        request.isEnabled = enable;
        request.isDemoMode = demo;
        request.isEmergencyMode = emergency;
        request.satelliteSubscriptionInfo = new SatelliteSubscriptionInfo();
        request.satelliteSubscriptionInfo.iccId = ICCID;
        request.satelliteSubscriptionInfo.niddApn = "nidd.apn";
        return call(c -> mHost.service.requestSatelliteEnabled(request, c));
    }

    private int overlayMode() {
        // Reads the current mode without throwing, so MODE_DEFAULT and MODE_ALLOWED can be
        // compared directly.
        return mHost.app.getSystemService(AppOpsManager.class)
                .unsafeCheckOpNoThrow(OPSTR_SYSTEM_ALERT_WINDOW, SCONE_UID, SCONE);
    }

    @Test
    public void enableAndDisableRunTheirQueues() throws Exception {
        start(Host.phone(), MODE_DEFAULT, true);

        assertEquals(List.of("s6", "r0"), request(true, false, false));
        assertEquals(ICCID, mHost.vendor.iccId);
        assertEquals(0, mHost.vendor.phoneId);
        assertEquals(23, mHost.vendor.band);
        assertArrayEquals(new int[] {8, 9}, mHost.vendor.earfcns);
        assertArrayEquals(new int[] {2}, mHost.vendor.antennas);
        assertEquals("SAT1", mHost.vendor.satelliteCode);
        assertEquals(48.1, mHost.vendor.latitude, 0);
        assertEquals(11.5, mHost.vendor.longitude, 0);
        assertEquals(12, mHost.vendor.sarRuleCode);
        assertEquals("nidd.apn", mHost.vendor.niddApn);
        assertTrue(mHost.vendor.enabled);
        assertEquals("false", SystemProperties.get("telephony.ril.ntn_demo_mode"));
        // The overlay op changes from MODE_DEFAULT to MODE_ALLOWED while the session is on.
        assertEquals(MODE_ALLOWED, overlayMode());

        // A second plain enable while already enabled returns code 1, but the same enable with the
        // emergency flag returns 0.
        assertEquals(List.of("r1"), request(true, false, false));
        assertEquals(List.of("r0"), request(true, false, true));

        assertEquals(List.of("s4", "r0"), request(false, false, false));
        assertFalse(mHost.vendor.enabled);
        assertEquals(1, mHost.config.sessionsEnded);
        assertEquals(MODE_DEFAULT, overlayMode());
    }

    @Test
    public void demoModeSetsAndResetsItsPropertyAndKeepsAGrantedOverlay() throws Exception {
        start(Host.phone(), MODE_ALLOWED, true);

        assertEquals(List.of("s6", "r0"), request(true, true, false));
        assertTrue(mHost.vendor.lastEnableRequest.isDemoMode);
        assertEquals("true", SystemProperties.get("telephony.ril.ntn_demo_mode"));

        // Only the result is checked here, because the disable's states may come before it.
        assertTrue(request(false, false, false).contains("r0"));
        assertEquals("false", SystemProperties.get("telephony.ril.ntn_demo_mode"));
        // The overlay was already granted before the session, so disabling leaves it granted.
        assertEquals(MODE_ALLOWED, overlayMode());
    }

    @Test
    public void refusalsAndModemErrorLeaveThePhoneReadyToEnable() throws Exception {
        start(Host.phone(), MODE_DEFAULT, false);
        assertEquals(List.of("r1"), request(true, false, false));
        mHost.recover();

        mHost.radioPower = TelephonyManager.RADIO_POWER_OFF;
        assertEquals(List.of("r1"), request(true, false, false));
        mHost.radioPower = TelephonyManager.RADIO_POWER_ON;

        mHost.config.modemConfig = null;
        assertEquals(List.of("r1"), request(true, false, false));
        assertEquals(1, mHost.config.sessionsEnded);
        mHost.config.setModemConfig("SAT1", 23, List.of(8, 9), List.of(2));

        Location location = mHost.config.location;
        mHost.config.location = null;
        assertEquals(List.of("r1"), request(true, false, false));
        mHost.config.location = location;

        mHost.config.sarRuleCode = 13;
        // A SAR code different from the configured 12 is refused and raises the anomaly checked
        // below.
        assertEquals(List.of("r1"), request(true, false, false));
        assertTrue(mHost.anomalies().contains(UUID.fromString("93735cf5-320b-4f03-b6c3-47ed6486587a")));
        mHost.config.sarRuleCode = 0;

        // No subscription holds the request's NTN profile: refused, and nothing more runs.
        SubscriptionManager subscriptions = mHost.app.getSystemService(SubscriptionManager.class);
        List<SubscriptionInfo> sims = subscriptions.getAvailableSubscriptionInfoList();
        shadowOf(subscriptions).setAvailableSubscriptionInfoList(List.of());
        assertEquals(List.of("r1"), request(true, false, false));
        // Ten idle seconds add no further events and no enable request at the vendor, which shows
        // that the refusal stops the whole sequence.
        Host.idleFor(10000);
        assertEquals(List.of("r1"), mEvents);
        assertNull(mHost.vendor.lastEnableRequest);
        shadowOf(subscriptions).setAvailableSubscriptionInfoList(sims);

        mHost.vendor.enableError = 5;
        // The vendor's error code 5 is passed to the framework unchanged, and the overlay stays at
        // MODE_DEFAULT.
        assertEquals(List.of("r5"), request(true, false, false));
        assertTrue(mHost.anomalies().contains(UUID.fromString("bccbb00f-c558-4768-8f63-c7e55c1c458c")));
        assertEquals(MODE_DEFAULT, overlayMode());

        mHost.vendor.enableError = 0;
        // After all these refusals, a clean enable still succeeds, so none of them left state
        // behind.
        assertEquals(List.of("s6", "r0"), request(true, false, false));
    }

    @Test
    public void terrestrialScanningOn2024RunsTheQueue() throws Exception {
        start(Host.phone(), MODE_DEFAULT, true);
        request(true, false, false);

        assertEquals(List.of("r0"),
                call(c -> mHost.service.enableTerrestrialNetworkScanWhileSatelliteModeIsOn(true, c)));
        // On the default phone, turning scanning on switches the vendor modem off.
        assertFalse(mHost.vendor.enabled);

        // A new config is set before scanning is turned off. Band 7 at the vendor shows that
        // re-enabling reads the config again.
        mHost.config.setModemConfig("SAT2", 7, List.of(5), List.of(1));
        assertEquals(List.of("r0"),
                call(c -> mHost.service.enableTerrestrialNetworkScanWhileSatelliteModeIsOn(false, c)));
        assertTrue(mHost.vendor.enabled);
        assertEquals(7, mHost.vendor.band);
        assertFalse(mHost.vendor.terrestrialScanEnabled);
    }

    @Test
    public void on2026ScanningAndSuspendGoStraightToTheVendor() throws Exception {
        start(new Host("Google", Host.VENDOR_2026, Host.PHONE_2026, Host.SOS), MODE_DEFAULT, true);
        assertEquals(List.of("s6", "r0"), request(true, false, false));
        assertEquals(23, mHost.vendor.band);
        assertEquals("nidd.apn", mHost.vendor.niddApn);

        assertEquals(List.of("r0"),
                call(c -> mHost.service.enableTerrestrialNetworkScanWhileSatelliteModeIsOn(true, c)));
        // On the 2026 vendor, the scan flag goes to the vendor and the modem stays enabled.
        assertTrue(mHost.vendor.terrestrialScanEnabled);
        assertTrue(mHost.vendor.enabled);

        // Suspended, the modem's states are held back from the framework; resumed, they go on.
        assertEquals(List.of("r0"), call(c -> mHost.service.requestSatelliteSuspended(true, c)));
        assertTrue(mHost.vendor.suspended);
        // This state is raised while the modem is suspended.
        mHost.vendor.setModemState(7);
        assertEquals(List.of("r0"), call(c -> mHost.service.requestSatelliteSuspended(false, c)));
        assertFalse(mHost.vendor.suspended);
        mHost.vendor.setModemState(7);
        Host.idleFor(0);
        // Index 0 is the resume's result. After it comes exactly one state 7, the one raised after
        // the resume.
        assertEquals(List.of("s7"), mEvents.subList(1, mEvents.size()));
    }
}
