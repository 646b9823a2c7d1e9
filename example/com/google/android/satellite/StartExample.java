/*
 * Drives one satellite session under Robolectric and prints results instead of asserting on them.
 * The host is configured, started and bound, a listener is registered and start-up recovery runs.
 * Then an enable request, one outgoing datagram, one injected incoming datagram and a disable
 * request follow, in that order. Enable and disable go through host.service, while the listener
 * and the send use the bound ISatellite. Each of those four later steps is followed by
 * Host.idleFor before the next one begins, and every output line goes through print.
 */
package com.google.android.satellite;

import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.RemoteException;
import android.telephony.IIntegerConsumer;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.satellite.stub.ISatellite;
import android.telephony.satellite.stub.ISatelliteListener;
import android.telephony.satellite.stub.NtnSignalStrength;
import android.telephony.satellite.stub.PointingInfo;
import android.telephony.satellite.stub.SatelliteCapabilities;
import android.telephony.satellite.stub.SatelliteDatagram;
import android.telephony.satellite.stub.SatelliteModemEnableRequestAttributes;
import android.telephony.satellite.stub.SatelliteSubscriptionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The README's start: the platform's part on a phone, then one satellite session, printing every
 * callback and listener event that comes back. Run with `mvn -B -q test -Dtest=StartExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * Used both for the SIM that the subscription manager reports and for the enable request's
     * subscription, so the two always carry the same value.
     */
    private static final String ICCID = "89010000000000000001";

    @Test
    public void run() throws RemoteException {
        Host host = Host.phone();
        // The phone's SIM carries the satellite subscription of the request below.
        shadowOf(host.app.getSystemService(SubscriptionManager.class)).setAvailableSubscriptionInfos(
                new SubscriptionInfo.Builder().setId(1).setIccId(ICCID).setSimSlotIndex(0).build());
        host.config.setModemConfig("SAT-1", 23, Arrays.asList(8000, 8100), Arrays.asList(1, 2));
        host.config.location = new Location("gps");
        host.config.location.setLatitude(37.42);
        host.config.location.setLongitude(-122.08);
        host.config.sarRuleCode = 11;
        // start() follows every host.config write, and bind() follows start(); the returned
        // ISatellite is kept for the listener and for the datagram send.
        host.start();
        ISatellite satellite = host.bind();
        print("bound the service");

        // Registered before recover() and the enable request, so that any listener events those
        // steps raise reach FrameworkListener and get printed.
        satellite.setSatelliteListener(new FrameworkListener());
        host.recover();
        print("start-up recovery done");

        // The same request object serves both enable and disable; only isEnabled is flipped later,
        // so the disable carries the same subscription info.
        SatelliteModemEnableRequestAttributes request = new SatelliteModemEnableRequestAttributes();
        request.isEnabled = true;
        request.satelliteSubscriptionInfo = new SatelliteSubscriptionInfo();
        request.satelliteSubscriptionInfo.iccId = ICCID;
        request.satelliteSubscriptionInfo.niddApn = "nidd.example";
        host.service.requestSatelliteEnabled(request, callback("requestSatelliteEnabled(true)"));
        Host.idleFor(10_000);

        SatelliteDatagram datagram = new SatelliteDatagram();
        // getBytes here and new String in FrameworkListener both use the platform default charset.
        datagram.data = "hello from the ground".getBytes();
        satellite.sendSatelliteDatagram(datagram, false, callback("sendSatelliteDatagram"));
        Host.idleFor(1_000);

        host.vendor.receiveDatagram("hello from the satellite".getBytes(), 0);
        Host.idleFor(1_000);

        request.isEnabled = false;
        host.service.requestSatelliteEnabled(request, callback("requestSatelliteEnabled(false)"));
        Host.idleFor(10_000);
        print("done");
    }

    /**
     * Builds a fresh binder stub on each call, tagged with name so each result line says which
     * request it answers; a result of 0 for the send prints "[start] sendSatelliteDatagram -> 0".
     */
    private static IIntegerConsumer callback(String name) {
        return new IIntegerConsumer.Stub() {
            @Override
            public void accept(int result) {
                print(name + " -> " + result);
            }
        };
    }

    private static void print(String line) {
        System.out.println("[start] " + line);
    }

    /** The telephony framework's listener. */
    private static final class FrameworkListener extends ISatelliteListener.Stub {
        @Override
        public void onSatelliteProvisionStateChanged(boolean provisioned) {
            print("listener: provision state " + provisioned);
        }

        @Override
        public void onSatelliteDatagramReceived(SatelliteDatagram datagram, int pendingCount) {
            // Decodes the payload with the platform default charset; a datagram whose data is null
            // would throw here.
            print("listener: datagram \"" + new String(datagram.data) + "\", pending " + pendingCount);
        }

        @Override
        public void onPendingDatagrams() {
            print("listener: pending datagrams");
        }

        @Override
        public void onSatellitePositionChanged(PointingInfo pointingInfo) {
            // Printed as azimuth, then a slash, then elevation.
            print("listener: position " + pointingInfo.satelliteAzimuth + "/"
                    + pointingInfo.satelliteElevation);
        }

        @Override
        public void onSatelliteModemStateChanged(int state) {
            print("listener: modem state " + state);
        }

        @Override
        public void onNtnSignalStrengthChanged(NtnSignalStrength strength) {
            print("listener: signal strength " + strength.signalStrengthLevel);
        }

        @Override
        public void onSatelliteCapabilitiesChanged(SatelliteCapabilities capabilities) {
            // Prints only that the event arrived; the capabilities object is not inspected.
            print("listener: capabilities");
        }

        @Override
        public void onSatelliteSupportedStateChanged(boolean supported) {
            print("listener: supported " + supported);
        }

        @Override
        public void onRegistrationFailure(int causeCode) {
            print("listener: registration failure " + causeCode);
        }
    }
}
