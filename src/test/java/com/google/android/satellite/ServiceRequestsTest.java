/*
 * Drives the satellite service through the binder that Host.bind returns, with Host's fake vendor
 * and config services on the other side. Binder stubs held as fields record callback answers into
 * got and listener events into events. Both lists are synchronized because answers can be added
 * off the test thread while Host.await polls them. call clears got, runs the call, idles the main
 * looper and returns got as a live list. ask also waits for the first answer. Each test builds a
 * Host with a manufacturer string and a set of device or vendor entries, then checks what is
 * forwarded, translated, filtered or answered by the service itself.
 */
package com.google.android.satellite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.RemoteException;
import android.telephony.IBooleanConsumer;
import android.telephony.IIntegerConsumer;
import android.telephony.satellite.AntennaDirection;
import android.telephony.satellite.AntennaPosition;
import android.telephony.satellite.stub.INtnSignalStrengthConsumer;
import android.telephony.satellite.stub.ISatellite;
import android.telephony.satellite.stub.ISatelliteCapabilitiesConsumer;
import android.telephony.satellite.stub.ISatelliteListener;
import android.telephony.satellite.stub.NtnSignalStrength;
import android.telephony.satellite.stub.PointingInfo;
import android.telephony.satellite.stub.SatelliteCapabilities;
import android.telephony.satellite.stub.SatelliteDatagram;
import android.telephony.satellite.stub.SatelliteModemEnableRequestAttributes;
import android.telephony.satellite.stub.SatelliteSubscriptionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** J2, J5, J6, J7: framework events, datagrams, requests forwarded to the vendor, own answers. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRequestsTest {
    /**
     * Cleared by every call, so it holds only answers to the latest call.
     */
    private final List<Object> got = Collections.synchronizedList(new ArrayList<>());
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * The last datagram and capabilities seen, set by the listener or the capabilities consumer.
     */
    private SatelliteDatagram received;
    private SatelliteCapabilities caps;
    private ISatellite binder;

    /** The framework's listener, recording each event it is given. */
    private final ISatelliteListener listener = new ISatelliteListener.Stub() {
        // Provision changes are not recorded.
        @Override public void onSatelliteProvisionStateChanged(boolean provisioned) {}
        @Override public void onSatelliteDatagramReceived(SatelliteDatagram d, int pending) {
            received = d;
            events.add("datagram " + pending);
        }
        @Override public void onPendingDatagrams() { events.add("pending"); }
        @Override public void onSatellitePositionChanged(PointingInfo p) {
            events.add("position " + p.satelliteAzimuth + " " + p.satelliteElevation);
        }
        @Override public void onSatelliteModemStateChanged(int s) { events.add("state " + s); }
        @Override public void onNtnSignalStrengthChanged(NtnSignalStrength s) {
            events.add("signal " + s.signalStrengthLevel);
        }
        @Override public void onSatelliteCapabilitiesChanged(SatelliteCapabilities c) {
            caps = c;
            events.add("capabilities");
        }
        // Recorded as the bare strings "true" or "false".
        @Override public void onSatelliteSupportedStateChanged(boolean s) { events.add("" + s); }
        @Override public void onRegistrationFailure(int cause) { events.add("failure " + cause); }
    };

    private final IIntegerConsumer ints = new IIntegerConsumer.Stub() {
        @Override public void accept(int result) { got.add(result); }
    };
    private final IBooleanConsumer bools = new IBooleanConsumer.Stub() {
        @Override public void accept(boolean result) { got.add(result); }
    };
    private final INtnSignalStrengthConsumer signal = new INtnSignalStrengthConsumer.Stub() {
        @Override public void accept(NtnSignalStrength s) { got.add(s.signalStrengthLevel); }
    };
    private final ISatelliteCapabilitiesConsumer capsConsumer =
            new ISatelliteCapabilitiesConsumer.Stub() {
        @Override public void accept(SatelliteCapabilities c) {
            caps = c;
            got.add("capabilities");
        }
    };

    /**
     * A binder call written as a lambda that may throw RemoteException, as the AIDL methods do.
     */
    interface Call {
        void run(ISatellite binder) throws RemoteException;
    }

    /** Calls the framework binder (from another thread, as Host.bind does) and runs what is due. */
    private List<Object> call(Call call) throws RemoteException {
        got.clear();
        call.run(binder);
        // Idling runs work queued on the main looper. Answers produced on other threads may still
        // come later, which is why ask waits.
        shadowOf(Looper.getMainLooper()).idle();
        return got;
    }

    /** The first answer to the call. */
    private Object ask(Call call) throws RemoteException {
        call(call);
        // Blocks until at least one answer is recorded and returns only the first, so later
        // answers to the same call are ignored.
        Host.await(() -> !got.isEmpty());
        return got.get(0);
    }

    /** Creates the service as Host.start does, without waiting for its connections. */
    private Host create(Host host) {
        // Makes the service queue its work on the test's main looper, which call and Host.idleFor
        // drive.
        PixelSatelliteService.setMockLooper(Looper.getMainLooper());
        host.service = Robolectric.buildService(PixelSatelliteService.class).create().get();
        // Keeps the binder for call and ask.
        binder = host.bind();
        return host;
    }

    /** Sets the framework listener and lets it reach the vendor. */
    private void listen(Host host) throws RemoteException {
        call(b -> b.setSatelliteListener(listener));
        // The listener reaches the vendor asynchronously, so this waits for the vendor to hold it.
        Host.await(() -> host.vendor.listener != null);
    }

    /**
     * Always an enable request; only demo mode varies, and the subscription info is left empty.
     */
    private static SatelliteModemEnableRequestAttributes enable(boolean demo) {
        SatelliteModemEnableRequestAttributes r = new SatelliteModemEnableRequestAttributes();
        r.isEnabled = true;
        r.isDemoMode = demo;
        r.satelliteSubscriptionInfo = new SatelliteSubscriptionInfo();
        return r;
    }

    /** J2, with the listener set before the vendor binds: it is attached when it binds. */
    @Test
    public void vendorEventsReachTheFrameworkListener() throws Exception {
        Host host = create(Host.phone());
        // Called directly, so it is queued right behind init, before the vendor can bind.
        host.service.setSatelliteListener(listener);
        // Both the vendor and the config service must hold a listener before events are pushed.
        Host.await(() -> host.vendor.listener != null && host.config.listener != null);
        com.google.android.satellite.aidl.ISatelliteListener vendorSide = host.vendor.listener;

        byte[] data = {1, 2, 3};
        // The assertions below expect a single datagram event with pending count 0, and received
        // holding a copy of the first datagram's bytes.
        host.vendor.receiveDatagram(data, 3);
        host.vendor.receiveDatagram(null, 0);
        host.vendor.setModemState(7);
        // Idling here delivers the vendor-pushed events before the direct listener calls, which
        // fixes their order in events.
        shadowOf(Looper.getMainLooper()).idle();
        vendorSide.onPendingDatagrams();
        com.google.android.satellite.aidl.PointingInfo pointing =
                new com.google.android.satellite.aidl.PointingInfo();
        pointing.satelliteAzimuth = 10;
        pointing.satelliteElevation = 20;
        vendorSide.onSatellitePositionChanged(pointing);
        com.google.android.satellite.aidl.SatelliteCapabilities vendorCaps =
                new com.google.android.satellite.aidl.SatelliteCapabilities();
        vendorCaps.supportedRadioTechnologies = new int[] {3};
        vendorCaps.antennaPositionKeys = new int[] {1};
        vendorCaps.antennaPositionValues = new AntennaPosition[] {
                new AntennaPosition(new AntennaDirection(1, 2, 3), 1)};
        vendorSide.onSatelliteCapabilitiesChanged(vendorCaps);
        // No "false" entry is expected below, so this event does not reach the framework listener.
        vendorSide.onSatelliteSupportedStateChanged(false);
        vendorSide.onRegistrationFailure(5);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("datagram 0", "state 7", "pending", "position 10.0 20.0",
                "capabilities", "failure 5"), events);
        assertArrayEquals(data, received.data);
        // The bytes are equal but in a new array, so the framework side gets a copy.
        assertNotSame(data, received.data);
        // The config service also hears the modem state.
        assertEquals(List.of(7), host.config.modemStates);
        assertArrayEquals(new int[] {3}, caps.supportedRadioTechnologies);
        assertArrayEquals(new int[] {1}, caps.antennaPositionKeys);
        // The antenna keys and positions arrive unchanged after conversion to the framework's
        // capabilities type.
        assertEquals(vendorCaps.antennaPositionValues[0], caps.antennaPositionValues[0]);
    }

    /** J2's rules on a watch: deferral, the state filters, signal strength in demo mode. */
    @Test
    public void modemStatesAreDeferredAndFilteredAndDemoModeHidesSignalStrength() throws Exception {
        // start waits for the connections, unlike create.
        Host host = new Host("Other", Host.VENDOR_WATCH, Host.WATCH).start();
        binder = host.bind();
        listen(host);
        // The controller is private, so reflection reaches it.
        SatelliteControllerBase controller =
                ReflectionHelpers.getField(host.service, "mPssController");

        // While deferral is on, states reach neither the framework nor the config service;
        // sendDeferredModemStates later releases them in order.
        controller.deferModemStateSending(true);
        host.vendor.setModemState(6);
        host.vendor.setModemState(7);
        Host.idleFor(100);
        assertEquals(List.of(), events);
        assertEquals(List.of(), host.config.modemStates);
        controller.sendDeferredModemStates();
        Host.idleFor(100);
        assertEquals(List.of("state 6", "state 7"), events);

        // An enable is requested: the modem's OFF state is held back, others go on.
        events.clear();
        // Demo mode is requested so the later signal strength start can be checked against it.
        host.service.requestSatelliteEnabled(enable(true), ints);
        Host.await(() -> host.vendor.enabled);
        // After the clear, the expected events hold "state 6" and "state 7" but not 4, and no
        // signal entry.
        host.vendor.setModemState(4);
        host.vendor.setModemState(7);
        // Demo mode: signal strength is not forwarded.
        call(b -> b.startSendingNtnSignalStrength(ints));
        Host.idleFor(100);
        assertEquals(List.of("state 6", "state 7"), events);

        // Cellular mode on: no state reaches the framework, the config service hears each.
        host.service.requestSatelliteSuspended(true, ints);
        Host.await(() -> host.vendor.suspended);
        host.vendor.setModemState(6);
        Host.idleFor(100);
        assertEquals(List.of("state 6", "state 7"), events);
        assertEquals(List.of(6, 4, 7, 6), host.config.modemStates);

        // Not demo mode: signal strength is forwarded.
        host.service.requestSatelliteEnabled(enable(false), ints);
        host.vendor.signalStrengthLevel = 3;
        call(b -> b.startSendingNtnSignalStrength(ints));
        Host.await(() -> events.contains("signal 3"));
    }

    /** J5 (base code, on a watch whose enable needs no task queue). */
    @Test
    public void sendDatagramReachesTheVendorAndIsCounted() throws Exception {
        Host host = new Host("Other", Host.VENDOR_WATCH, Host.WATCH).start();
        binder = host.bind();
        // Enabling first gives the send a modem that is enabled.
        host.service.requestSatelliteEnabled(enable(false), ints);
        Host.await(() -> host.vendor.enabled);
        listen(host);

        SatelliteDatagram datagram = new SatelliteDatagram();
        datagram.data = new byte[] {4, 5};
        // The send answers 0 and the vendor gets the same bytes.
        assertEquals(0, ask(b -> b.sendSatelliteDatagram(datagram, false, ints)));
        assertArrayEquals(datagram.data, host.vendor.sentDatagrams.get(0));
        host.vendor.receiveDatagram(new byte[] {6}, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // A metric update makes the config service record metrics; they count the one send, its
        // ack and the one received datagram.
        host.vendor.listener.onModemMetricUpdate("{}");
        Host.await(() -> !host.config.modemMetrics.isEmpty());
        var metrics = host.config.modemMetrics.get(0);
        assertTrue(metrics.isFirstMessageSent && metrics.isFirstMessageAckReceived);
        assertEquals(1, metrics.sentMessageCount);
        assertEquals(1, metrics.sentMessageAckCount);
        assertEquals(1, metrics.receivedMessageCount);

        // Empty data: error 7 and an anomaly, nothing reaches the vendor.
        assertEquals(7, ask(b -> b.sendSatelliteDatagram(new SatelliteDatagram(), false, ints)));
        assertEquals(List.of(UUID.fromString("8ff4000b-9b75-4d3e-aa24-15891d5518a4")),
                host.anomalies());
        assertEquals(1, host.vendor.sentDatagrams.size());
    }

    /** J6, on a 2026 phone, where abort is forwarded too. */
    @Test
    public void requestsAreForwardedToTheVendor() throws Exception {
        Host host = new Host("Google", Host.VENDOR_2026, Host.PHONE_2026, Host.SOS).start();
        binder = host.bind();
        // The vendor's state is preset, so each answer below can be checked against it.
        host.vendor.enabled = true;
        host.vendor.modemState = 7;
        host.vendor.signalStrengthLevel = 2;

        // These requests take separate error and result consumers; the first recorded answer is
        // the result value.
        assertEquals(true, ask(b -> b.requestIsSatelliteEnabled(ints, bools)));
        assertEquals(7, ask(b -> b.requestSatelliteModemState(ints, ints)));
        assertEquals(2, ask(b -> b.requestSignalStrength(ints, signal)));
        assertEquals(0, ask(b -> b.startSendingNtnSignalStrength(ints)));
        assertTrue(host.vendor.reportingSignalStrength);
        assertEquals(0, ask(b -> b.stopSendingNtnSignalStrength(ints)));
        assertEquals(false, host.vendor.reportingSignalStrength);
        assertEquals(0, ask(b -> b.requestSatelliteListeningEnabled(true, 10, ints)));
        assertTrue(host.vendor.listening);
        assertEquals(0, ask(b -> b.setSatellitePlmn(1, List.of("001"), List.of("002"), ints)));
        assertEquals(List.of("001"), host.vendor.carrierPlmns);
        assertEquals(List.of("002"), host.vendor.allPlmns);
        assertEquals(0, ask(b -> b.setSatelliteEnabledForCarrier(1, true, ints)));
        assertEquals(true, ask(b -> b.requestIsSatelliteEnabledForCarrier(1, ints, bools)));
        assertEquals(0, ask(b -> b.abortSendingSatelliteDatagrams(ints)));
    }

    @Test
    public void requestsAnswerOneWhileTheVendorIsUnbound() throws Exception {
        Host host = Host.phone();
        // Declaring the vendor's action unbindable makes its bind fail, so the service runs
        // without a vendor.
        shadowOf(host.app).declareActionUnbindable(
                "com.google.android.satellite.SatelliteServiceImpl");
        create(host);
        SatelliteDatagram datagram = new SatelliteDatagram();
        datagram.data = new byte[] {1};

        List<Call> calls = List.of(b -> b.sendSatelliteDatagram(datagram, false, ints),
                b -> b.requestIsSatelliteEnabled(ints, bools),
                b -> b.requestSatelliteModemState(ints, ints),
                b -> b.requestSignalStrength(ints, signal),
                b -> b.startSendingNtnSignalStrength(ints),
                b -> b.stopSendingNtnSignalStrength(ints),
                b -> b.requestSatelliteListeningEnabled(true, 10, ints),
                b -> b.setSatellitePlmn(1, List.of(), List.of(), ints),
                b -> b.setSatelliteEnabledForCarrier(1, true, ints),
                b -> b.requestIsSatelliteEnabledForCarrier(1, ints, bools));
        // Every forwarded request gets 1 as its only checked answer.
        for (Call c : calls) {
            assertEquals(1, ask(c));
        }
        // Without the 2026 experience, abort is not answered.
        assertEquals(List.of(), call(b -> b.abortSendingSatelliteDatagrams(ints)));
        // With it, abort is answered 1 too.
        ReflectionHelpers.setStaticField(SatelliteControllerBase.class, "IS_PIXEL_2026_EXPERIENCE", true);
        assertEquals(1, ask(b -> b.abortSendingSatelliteDatagrams(ints)));
    }

    /** J7, then is-supported: the config service's word on a Google device, else true. */
    @Test
    public void theServiceAnswersItself() throws Exception {
        Host host = Host.phone().start();
        binder = host.bind();
        // None of these reach the vendor; capabilities come back with one radio technology 0,
        // pointing required and a 255-byte limit.
        assertEquals(true, ask(b -> b.requestIsSatelliteSupported(ints, bools)));
        assertEquals("capabilities", ask(b -> b.requestSatelliteCapabilities(ints, capsConsumer)));
        assertArrayEquals(new int[] {0}, caps.supportedRadioTechnologies);
        assertTrue(caps.isPointingRequired);
        assertEquals(255, caps.maxBytesPerOutgoingDatagram);
        assertEquals(0, ask(b -> b.startSendingSatellitePointingInfo(ints)));
        assertEquals(0, ask(b -> b.stopSendingSatellitePointingInfo(ints)));
        assertEquals(10, ask(b -> b.pollPendingSatelliteDatagrams(ints)));
        // call is used here, and the list must hold exactly one answer, 10.
        assertEquals(List.of(10), call(b -> b.requestTimeForNextSatelliteVisibility(ints, ints)));
        assertEquals(0, ask(b -> b.updateSatelliteSubscription("1234", ints)));
        assertEquals(0, ask(b -> b.updateSystemSelectionChannels(List.of(), ints)));

        // The config service's value is used for the device Host.phone builds.
        host.config.supported = false;
        assertEquals(false, ask(b -> b.requestIsSatelliteSupported(ints, bools)));
        // After the manufacturer string changes, the answer is true whatever the config service
        // says.
        ReflectionHelpers.setStaticField(android.os.Build.class, "MANUFACTURER", "Other");
        assertEquals(true, ask(b -> b.requestIsSatelliteSupported(ints, bools)));
        // Without the SOS feature: false, and no error.
        shadowOf(host.app.getPackageManager()).setSystemFeature(Host.SOS, false);
        // With the feature off, the only answer is false, with nothing on the error consumer.
        assertEquals(List.of(false), call(b -> b.requestIsSatelliteSupported(ints, bools)));
    }
}
