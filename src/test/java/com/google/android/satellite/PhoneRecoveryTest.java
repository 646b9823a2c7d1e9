package com.google.android.satellite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.PowerManager;
import android.os.SystemProperties;
import android.telephony.IIntegerConsumer;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.satellite.stub.ISatelliteListener;
import android.telephony.satellite.stub.SatelliteModemEnableRequestAttributes;
import android.telephony.satellite.stub.SatelliteSubscriptionInfo;

import com.google.android.satellite.aidl.ISatellite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** J11: the recovery paths of a phone, through the service with the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRecoveryTest {
    private static final String ICCID = "89010000000000000017";
    private static final SubscriptionInfo SIM = new SubscriptionInfo.Builder().setId(1)
            .setIccId(ICCID).setSimSlotIndex(0).build();
    private static final SubscriptionInfo TN_ESIM = new SubscriptionInfo.Builder().setId(1)
            .setIccId("tn").setSimSlotIndex(0).setPortIndex(0).setEmbedded(true).build();

    /** What the framework hears: its callbacks' results and the modem states. */
    private final List<String> mEvents = new ArrayList<>();

    /** A phone with these subscriptions and a config service ready; the framework is bound. */
    private Host boot(Host host, SubscriptionInfo... subscriptions) throws Exception {
        shadowOf(host.app.getSystemService(SubscriptionManager.class))
                .setAvailableSubscriptionInfos(subscriptions);
        host.config.setModemConfig("SAT1", 23, List.of(8, 9), List.of(2));
        host.config.location = new Location("gps");
        host.start();
        host.bind().setSatelliteListener(new ISatelliteListener.Default() {
            @Override
            public void onSatelliteModemStateChanged(int state) {
                mEvents.add("state " + state);
            }
        });
        return host;
    }

    /** As boot, then past the start-up recovery. */
    private Host start(SubscriptionInfo... subscriptions) throws Exception {
        Host host = boot(Host.phone(), subscriptions).recover();
        mEvents.clear();
        return host;
    }

    private void request(Host host, boolean enable) {
        SatelliteModemEnableRequestAttributes request = new SatelliteModemEnableRequestAttributes();
        request.isEnabled = enable;
        request.satelliteSubscriptionInfo = new SatelliteSubscriptionInfo();
        request.satelliteSubscriptionInfo.iccId = ICCID;
        request.satelliteSubscriptionInfo.niddApn = "nidd.apn";
        host.service.requestSatelliteEnabled(request, new IIntegerConsumer.Stub() {
            @Override
            public void accept(int result) {
                mEvents.add("result " + result);
            }
        });
    }

    /** Answers the pending eSIM switch with success, as the platform's PendingIntent would. */
    private static void answerSwitch(Host host) {
        host.app.sendBroadcast(new Intent(PssSubscriptionManager.ACTION_ESIM_SWITCH));
        Host.idleFor(0);
    }

    private static VendorServiceManager vendorService(Host host) {
        PixelSatelliteController controller =
                ReflectionHelpers.getField(host.service, "mPssController");
        return controller.mVendorServiceManager;
    }

    /** From now on the vendor's binder behaves as the handler says. */
    private static void vendorBinder(Host host, InvocationHandler handler) {
        vendorService(host).mSatelliteProxyService = (ISatellite) Proxy.newProxyInstance(
                ISatellite.class.getClassLoader(), new Class<?>[] {ISatellite.class}, handler);
    }

    /** The vendor's process dies: its binder is dead and the death recipient hears of it. */
    private static void killVendor(Host host) {
        Binder dead = new Binder() {
            @Override
            public boolean isBinderAlive() {
                return false;
            }
        };
        vendorBinder(host, (proxy, method, args) -> {
            if (method.getName().equals("asBinder")) {
                return dead;
            }
            throw new DeadObjectException();
        });
        vendorService(host).mDeathRecipient.binderDied();
    }

    private static List<String> reboots(Host host) {
        return shadowOf(host.app.getSystemService(PowerManager.class)).getRebootReasons();
    }

    @Test
    public void startUpRecoveryEndsALeftOverSessionThreeSecondsAfterInit() throws Exception {
        // The service restarts after a session: the modem is still in satellite mode, the
        // NTN-only profile active and the TN profile of port 0 disabled.
        PssSharedPreferencesManager prefs = new PssSharedPreferencesManager(
                RuntimeEnvironment.getApplication());
        prefs.storeTnProfile(0, 1);
        prefs.setNtnProfileEnabled(true);
        SystemProperties.set("telephony.ril.ntn_demo_mode", "true");
        Host host = Host.phone();
        host.vendor.enabled = true;
        boot(host, new SubscriptionInfo.Builder().setId(3).setIccId(ICCID).setSimSlotIndex(0)
                .setPortIndex(0).setEmbedded(true).setOnlyNonTerrestrialNetwork(true).build());

        request(host, true);
        Host.idleFor(2900);
        answerSwitch(host);
        assertEquals(List.of("result 1"), mEvents);
        assertTrue(prefs.getBooleanFromNtnModeEnabledPreferences("isNTNProfileEnabled", ""));

        Host.idleFor(100);
        answerSwitch(host);
        assertFalse(prefs.getBooleanFromNtnModeEnabledPreferences("isNTNProfileEnabled", ""));
        // The TN profile's switch is never answered: at start-up its time-out does not reboot.
        Host.idleFor(30000);
        Host.await(() -> mEvents.size() == 3);
        assertTrue(host.anomalies().contains(
                UUID.fromString("a5408b86-ee7c-4f0f-ab99-554165029ab0")));

        assertFalse(host.vendor.enabled);
        assertFalse(host.vendor.lastEnableRequest.isEnabled);
        assertEquals("false", SystemProperties.get("telephony.ril.ntn_demo_mode"));
        // The modem's own OFF, then the recovery's.
        assertEquals(List.of("result 1", "state 4", "state 4"), mEvents);
        assertTrue(reboots(host).isEmpty());
        request(host, false);
        Host.await(() -> mEvents.contains("result 0"));
    }

    @Test
    public void vendorDeathInSatelliteModeSwitchesBackOnceItIsBoundAgain() throws Exception {
        Host host = start(SIM);

        // An enable is under way: the vendor has answered the phone id when its process dies.
        request(host, true);
        shadowOf(getMainLooper()).runOneTask();
        killVendor(host);
        Host.idleFor(1900);
        assertTrue(mEvents.isEmpty());
        assertTrue(host.anomalies().contains(
                UUID.fromString("edcc03af-d2dc-4b3f-88d0-6ecf1a81f653")));
        Host.idleFor(100);
        Host.await(() -> mEvents.contains("result 1"));
        assertEquals(List.of("state 4", "result 1"), mEvents);
        assertNull(host.vendor.lastEnableRequest);

        // The modem is in satellite mode and idle when the vendor's process dies.
        request(host, true);
        Host.await(() -> host.vendor.enabled && mEvents.contains("result 0"));
        mEvents.clear();
        killVendor(host);
        Host.idleFor(1900);
        assertTrue(host.vendor.enabled);
        Host.idleFor(100);
        Host.await(() -> !host.vendor.enabled && mEvents.size() == 2);
        assertFalse(host.vendor.lastEnableRequest.isEnabled);
        assertEquals(List.of("state 4", "state 4"), mEvents);
    }

    @Test
    public void radioOffDuringEnableFailsItAndAModemCrashSwitchesBack() throws Exception {
        Host host = start(SIM);

        request(host, true);
        shadowOf(getMainLooper()).runOneTask();
        host.radio(TelephonyManager.RADIO_POWER_OFF);
        Host.await(() -> mEvents.contains("state 4"));
        assertEquals(List.of("result 1", "state 4"), mEvents);
        assertNull(host.vendor.lastEnableRequest);
        assertTrue(host.anomalies().contains(
                UUID.fromString("449f6238-33f3-4227-b994-5ab308729ea8")));

        host.radio(TelephonyManager.RADIO_POWER_ON);
        request(host, true);
        Host.await(() -> host.vendor.enabled && mEvents.contains("result 0"));
        // The modem crashes: the radio becomes unavailable, and recovery waits for it to be on.
        host.radio(TelephonyManager.RADIO_POWER_UNAVAILABLE);
        Host.idleFor(100);
        assertTrue(host.vendor.enabled);
        host.radio(TelephonyManager.RADIO_POWER_ON);
        Host.await(() -> !host.vendor.enabled);
        assertFalse(host.vendor.lastEnableRequest.isEnabled);
    }

    @Test
    public void timeOutsFailTheEnableAndATnProfileTimeOutInRecoveryReboots() throws Exception {
        Host host = start(SIM);

        // The vendor never answers the NIDD APN: the enable is rolled back and fails.
        vendorBinder(host, (proxy, method, args) ->
                method.getName().equals("updateSatelliteNiddApn") ? null
                        : method.invoke(host.vendor, args));
        request(host, true);
        Host.idleFor(5000);
        assertEquals(List.of("result 1"), mEvents);
        assertNull(host.vendor.lastEnableRequest);
        assertTrue(host.anomalies().contains(
                UUID.fromString("95f0212a-10ad-47f4-842a-59a4c0dbb91d")));

        // An inactive NTN-only profile needs the TN eSIM's port; the eSIM switches never answer.
        vendorService(host).mSatelliteProxyService = host.vendor;
        shadowOf(host.app.getSystemService(SubscriptionManager.class)).setAvailableSubscriptionInfos(
                TN_ESIM, new SubscriptionInfo.Builder().setId(3).setIccId(ICCID).setSimSlotIndex(-1)
                        .setPortIndex(-1).setEmbedded(true).setOnlyNonTerrestrialNetwork(true)
                        .build());
        request(host, true);
        Host.idleFor(30000);
        assertTrue(host.anomalies().contains(
                UUID.fromString("a5408b86-ee7c-4f0f-ab99-554165029ab0")));
        assertTrue(reboots(host).isEmpty());
        // The roll-back's TN profile activation times out as well: the device reboots.
        Host.idleFor(30000);
        assertEquals(List.of("Sim Profile Activation Timed out"), reboots(host));
        assertTrue(host.anomalies().contains(
                UUID.fromString("0ba5c319-a52a-4a5f-a448-9055dbae9191")));
        assertEquals(List.of("result 1"), mEvents);
        assertNull(host.vendor.lastEnableRequest);
    }
}
