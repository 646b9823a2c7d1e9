package com.google.android.satellite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.IIntegerConsumer;
import android.telephony.satellite.stub.ISatellite;
import android.telephony.satellite.stub.ISatelliteListener;
import android.telephony.satellite.stub.NtnSignalStrength;
import android.telephony.satellite.stub.SatelliteDatagram;
import android.telephony.satellite.stub.SatelliteModemEnableRequestAttributes;
import android.telephony.satellite.stub.SatelliteSubscriptionInfo;

import com.google.android.apps.internal.satellitetestapp.client.SatelliteProxyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J12: mock satellite mode on a userdebug build, switched by a global setting after start. */
@RunWith(RobolectricTestRunner.class)
public class MockSatelliteModeTest {
    /**
     * Entries such as "state 6" let a test compare a whole ordered sequence at once; tests clear
     * this list between phases.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Fills across every request in a test and is never cleared, so counts add up: the second test
     * waits for four codes (enable, start signal, disable, send).
     */
    private final List<Integer> results = new ArrayList<>();
    private Host host;
    private ISatellite satellite;

    private final IIntegerConsumer callback = new IIntegerConsumer.Stub() {
        @Override
        public void accept(int result) {
            results.add(result);
        }
    };

    /** The framework's listener, recording what it is given. */
    private final ISatelliteListener listener = new ISatelliteListener.Default() {
        @Override
        public void onSatelliteModemStateChanged(int state) {
            events.add("state " + state);
        }

        @Override
        public void onSatelliteDatagramReceived(SatelliteDatagram datagram, int pendingCount) {
            events.add("datagram " + new String(datagram.data));
        }

        @Override
        public void onNtnSignalStrengthChanged(NtnSignalStrength strength) {
            events.add("signal " + strength.signalStrengthLevel);
        }
    };

    /** A userdebug watch, bound by the framework, then switched to mock satellite mode. */
    @Before
    public void startMockMode() throws RemoteException {
        ReflectionHelpers.setStaticField(Build.class, "TYPE", "userdebug");
        host = new Host("Google", Host.VENDOR_WATCH, Host.WATCH).start();
        satellite = host.bind();
        satellite.setSatelliteListener(listener);
        // The setting is only changed once the vendor path is fully up, so the mock is switched in
        // after a normal start.
        Host.await(() -> host.vendor.listener != null);
        setMockSetting(1);
        // Setting the value to 1 is what brings in the proxy; waiting for its listener means every
        // test starts with the mock connected.
        Host.await(() -> host.proxy.listener != null);
    }

    private void setMockSetting(int value) {
        Settings.Global.putInt(host.app.getContentResolver(), "mock_satellite_feature_supported", value);
    }

    private void enable(boolean enabled, boolean demo) {
        SatelliteModemEnableRequestAttributes request = new SatelliteModemEnableRequestAttributes();
        request.isEnabled = enabled;
        request.isDemoMode = demo;
        request.satelliteSubscriptionInfo = new SatelliteSubscriptionInfo();
        host.service.requestSatelliteEnabled(request, callback);
        // This waits only for the first event, so callers must idle the clock themselves to see
        // later, delayed states.
        Host.await(() -> !events.isEmpty());
    }

    private static SatelliteDatagram datagram(String text) {
        SatelliteDatagram datagram = new SatelliteDatagram();
        // Uses the default charset, and the listener decodes with new String the same way, so
        // ASCII text comes back unchanged.
        datagram.data = text.getBytes();
        return datagram;
    }

    @Test
    public void mockGivesDelayedStatesAndRelaysDatagrams() throws Exception {
        enable(true, false);
        // At 2900 ms only the first state has arrived; the next 100 ms brings the total to 3000
        // ms, when the second state shows up.
        Host.idleFor(2900);
        assertEquals(Arrays.asList("state 6"), events);
        Host.idleFor(100);
        Host.await(() -> events.size() == 2);
        assertEquals("state 7", events.get(1));

        satellite.sendSatelliteDatagram(datagram("up"), false, callback);
        Host.await(() -> host.proxy.sentDatagrams.size() == 1);
        assertArrayEquals("up".getBytes(), host.proxy.sentDatagrams.get(0));
        // The datagram goes only to the proxy. The single result so far is the enable's.
        assertTrue(host.vendor.sentDatagrams.isEmpty());
        assertEquals(1, results.size());
        // The mock acknowledges the send with code 0 after 1000 ms, which makes two zero results.
        Host.idleFor(1000);
        Host.await(() -> results.size() == 2);
        assertEquals(Arrays.asList(0, 0), results);

        // Data injected at the proxy reaches the framework listener as a datagram one second
        // later.
        host.proxy.receiveDatagram("down".getBytes());
        Host.idleFor(1000);
        Host.await(() -> events.size() == 3);
        assertEquals("datagram down", events.get(2));

        events.clear();
        enable(false, false);
        // A non-demo disable gives the same state twice within 3000 ms.
        Host.idleFor(3000);
        Host.await(() -> events.size() == 2);
        assertEquals(Arrays.asList("state 4", "state 4"), events);
    }

    @Test
    public void signalStrengthIsLevelFourAndDemoModeGivesNoState() throws Exception {
        enable(true, false);
        satellite.startSendingNtnSignalStrength(callback);
        // By 3000 ms the listener has three events; the signal reported before the delayed state
        // is level 0.
        Host.idleFor(3000);
        Host.await(() -> events.size() == 3);
        Host.idleFor(2900);
        assertEquals(Arrays.asList("state 6", "signal 0", "state 7"), events);
        // Another 3000 ms after the second state (2900 plus 100), the level becomes 4.
        Host.idleFor(100);
        Host.await(() -> events.size() == 4);
        assertEquals("signal 4", events.get(3));

        events.clear();
        enable(false, true);
        Host.idleFor(3000);
        // The mock acks a datagram after all that fell due before it.
        satellite.sendSatelliteDatagram(datagram("up"), false, callback);
        Host.idleFor(1000);
        Host.await(() -> results.size() == 4);
        // A demo-mode disable adds only one state, against two for the non-demo disable above.
        assertEquals(Arrays.asList("state 4"), events);
    }

    @Test
    public void settingBackToZeroTearsTheMockDown() throws Exception {
        enable(true, false);
        setMockSetting(0);
        // The controller field is private, so it is read by reflection to watch the mock
        // implementation being dropped.
        VendorServiceManager manager = ((SatelliteControllerBase) ReflectionHelpers.getField(
                host.service, "mPssController")).mVendorServiceManager;
        Host.await(() -> manager.mMockSatelliteImpl == null);

        satellite.sendSatelliteDatagram(datagram("up"), false, callback);
        // Once the mock is gone, sends go to the vendor again and the proxy gets none.
        Host.await(() -> host.vendor.sentDatagrams.size() == 1);
        assertTrue(host.proxy.sentDatagrams.isEmpty());
        Host.await(() -> !shadowOf(host.app).getUnboundServiceConnections().isEmpty());
    }

    @Test
    public void proxyThatDiedIsStillUnboundWhenTheMockGoes() throws Exception {
        // The proxy's connection is picked out by its class name, which begins with
        // SatelliteProxyManager's name.
        ServiceConnection proxyConnection = shadowOf(host.app).getBoundServiceConnections().stream()
                .filter(c -> c.getClass().getName().startsWith(SatelliteProxyManager.class.getName()))
                .findFirst().get();
        // The platform tells the connection that the proxy's process died.
        proxyConnection.onServiceDisconnected(new ComponentName(
                "com.google.android.apps.internal.satellitetestapp", "SatelliteProxyService"));

        // Even after a disconnect, turning the setting off must still unbind that same connection
        // object.
        setMockSetting(0);
        Host.await(() -> shadowOf(host.app).getUnboundServiceConnections().contains(proxyConnection));
    }
}
