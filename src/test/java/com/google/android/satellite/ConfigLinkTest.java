package com.google.android.satellite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.telephony.IIntegerConsumer;
import android.telephony.satellite.stub.ISatelliteListener;
import android.telephony.satellite.stub.SatelliteModemEnableRequestAttributes;
import android.telephony.satellite.stub.SatelliteSubscriptionInfo;

import com.google.android.apps.scone.satellite.configservice.aidl.Antenna.Grip;
import com.google.android.apps.scone.satellite.configservice.aidl.SatelliteModemMetrics;
import com.google.android.apps.scone.satellite.configservice.aidl.SatellitePointingConfig;
import com.google.android.apps.scone.satellite.configservice.aidl.SatelliteSessionStat;
import com.google.android.apps.scone.satellite.configservice.client.SatelliteConfigManager;
import com.google.android.apps.scone.satellite.configservice.client.SatelliteModemConfig;
import com.google.pixel.telephony.nimbus.proto.ConnectivityEvent;
import com.google.pixel.telephony.nimbus.proto.SatelliteLogEvent;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J8 the config service link and J9 persistent logging into the Nimbus provider. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLinkTest {

    /** Plays the Nimbus app's provider: keeps the bytes of each inserted event. */
    public static class Nimbus extends ContentProvider {
        /**
         * A copy-on-write list lets lines() iterate while another thread may still be adding.
         */
        final List<byte[]> events = new CopyOnWriteArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Keeps whatever byte array the insert carries under the empty-string key. lines()
            // later parses each one as a ConnectivityEvent.
            events.add(values.getAsByteArray(""));
            return uri;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded, so Robolectric can register it.
            return true;
        }

        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** The framework's listener, keeping the supported states it is told. */
    static class Framework extends ISatelliteListener.Default {
        /**
         * Keeps every value in arrival order, so assertions on the whole list also catch a
         * duplicate callback.
         */
        final List<Boolean> supported = new CopyOnWriteArrayList<>();

        @Override
        public void onSatelliteSupportedStateChanged(boolean isSupported) {
            supported.add(isSupported);
        }
    }

    /**
     * Shared by every request call in one test. The consumer may append from the thread the
     * service answers on.
     */
    private final List<Integer> results = new CopyOnWriteArrayList<>();
    private final IIntegerConsumer consumer = new IIntegerConsumer.Default() {
        @Override
        public void accept(int result) {
            results.add(result);
        }
    };

    /**
     * Reads the service's private mPssController field. The tests reach the persistent logger,
     * config manager and session metric through it.
     */
    private static SatelliteControllerBase controller(Host host) {
        return ReflectionHelpers.getField(host.service, "mPssController");
    }

    /**
     * Becomes true once the persistent logger has taken the config service's logging flag.
     */
    private static boolean logging(Host host) {
        return ReflectionHelpers.getField(
                controller(host).mPersistentSatelliteLogger, "mPersistentLoggingSupported");
    }

    /** Starts the host and sets the framework's listener, which reaches the vendor. */
    private static Framework startWithListener(Host host) throws Exception {
        // start returns only after the config listener and the vendor's provider are in place.
        host.start();
        Framework framework = new Framework();
        host.bind().setSatelliteListener(framework);
        Host.await(() -> host.vendor.listener != null);
        return framework;
    }

    /** Asks the service for satellite mode as Android 16's binder would and waits for the answer. */
    private void request(Host host, boolean enabled, boolean demo, boolean emergency) {
        SatelliteModemEnableRequestAttributes attributes = new SatelliteModemEnableRequestAttributes();
        attributes.isEnabled = enabled;
        attributes.isDemoMode = demo;
        attributes.isEmergencyMode = emergency;
        // A subscription info is always attached, with both of its strings left null.
        attributes.satelliteSubscriptionInfo = new SatelliteSubscriptionInfo();
        // Noting the size first ties the wait and the check to this call's own answer. For
        // example, with two earlier results the wait ends at size 3, and results.get(2) must be 0.
        int before = results.size();
        host.service.requestSatelliteEnabled(attributes, consumer);
        Host.await(() -> results.size() > before);
        assertEquals(0, (int) results.get(before));
    }

    @Test
    public void configServiceLinkCarriesFlagsRequestsAndMetrics() throws Exception {
        // A watch device: the vendor service is in the watch vendor package, and the SOS feature
        // is present.
        Host host = new Host("Google", Host.VENDOR_WATCH, Host.WATCH, Host.SOS);
        // Set before start, so the service sees logging as enabled when it connects.
        host.config.persistentLoggingEnabled = true;
        host.config.setModemConfig("S1", 7, List.of(100, 200), List.of(1));
        Framework framework = startWithListener(host);
        Host.await(() -> logging(host));
        // The assertion that follows does not wait, so the disable must take effect before
        // setPersistentLoggingEnabled returns.
        host.config.setPersistentLoggingEnabled(false);
        assertFalse(logging(host));

        // With the SOS feature present and a framework listener set, exactly one false must reach
        // the framework.
        host.config.setSupported(false);
        Host.await(() -> !framework.supported.isEmpty());
        assertEquals(List.of(false), framework.supported);

        host.config.listener.onSatelliteMetricsSnapshotRequested();
        host.config.listener.onSatelliteMetricsSnapshotRequested();
        Host.await(() -> host.vendor.metricRequests.size() == 2);
        // The two snapshot requests must reach the vendor numbered 1 and then 2.
        assertEquals(List.of(1, 2), host.vendor.metricRequests);

        // An emergency session, in which the modem connects and reports metrics.
        request(host, true, false, true);
        host.vendor.setModemState(7);
        // Runs what is already queued on the main looper, so the vendor's state 7 is handled
        // before metrics arrive.
        Host.idleFor(0);
        host.vendor.listener.onModemMetricUpdate("{\"rsrp\":-90}");
        host.vendor.listener.onModemMetricEvent(3, 9);
        request(host, false, false, true);

        assertEquals(List.of(6, 7, 4), host.config.modemStates);
        SatelliteModemMetrics metrics = host.config.modemMetrics.get(0);
        // An emergency session that is not demo must be tagged 1. The watch test below expects 2
        // for demo and 0 for a non-emergency session.
        assertEquals(1, metrics.sessionType);
        assertEquals("{\"rsrp\":-90}", metrics.jsonBlob);
        assertEquals(List.of(3, 9), List.of(host.config.metricEvents.get(0)[0],
                host.config.metricEvents.get(0)[1]));
        SatelliteSessionStat stat = host.config.sessionStats.get(0);
        // The timestamps must not decrease, from session start through first modem connection to
        // session end.
        assertTrue(stat.startSatSessionTimestampMillis > 0);
        assertTrue(stat.firstModemConnectedStateTimestampMillis >= stat.startSatSessionTimestampMillis);
        assertTrue(stat.endSatSessionTimestampMillis >= stat.firstModemConnectedStateTimestampMillis);
        assertTrue(stat.isEmergency);
        assertFalse(stat.isDemoMode || stat.isFailedSession);

        SatelliteModemConfig config =
                controller(host).mPssSatelliteConfigManager.getCurrentSatelliteModemConfig();
        assertEquals("S1", config.satelliteCode());
        assertEquals(7, config.band());
        assertEquals(List.of(100, 200), config.earfcns());
        assertEquals(List.of(1), config.antennas());
        // The parcel is written field by field in the order SatellitePointingConfig's creator
        // reads it: elevation, azimuth, antenna index 2, peak direction 1, 2, 3, and a last int 3
        // that must map to Grip.UPSIDE_DOWN_RIGHT_HAND.
        Parcel parcel = Parcel.obtain();
        parcel.writeFloat(10f); // elevation
        parcel.writeFloat(20f); // azimuth
        parcel.writeInt(2);
        parcel.writeFloat(1f);
        parcel.writeFloat(2f);
        parcel.writeFloat(3f);
        parcel.writeInt(3);
        // Rewinds to the start so that createFromParcel reads what was just written.
        parcel.setDataPosition(0);
        SatellitePointingConfig sent =
                (SatellitePointingConfig) SatellitePointingConfig.CREATOR.createFromParcel(parcel);
        // The service's config listener gets the parcelable. The client conversion below then
        // checks that azimuth and elevation come out of their own fields, not swapped.
        host.config.listener.onCurrentSatellitePointingConfigChanged(sent);
        com.google.android.apps.scone.satellite.configservice.client.SatellitePointingConfig pointing =
                com.google.android.apps.scone.satellite.configservice.client.SatellitePointingConfig
                        .fromParcelable(sent);
        assertEquals(20f, pointing.azimuth(), 0);
        assertEquals(10f, pointing.elevation(), 0);
        assertEquals(2, pointing.antenna().index());
        assertEquals(List.of(1f, 2f, 3f), List.of(pointing.antenna().peakDirection().x(),
                pointing.antenna().peakDirection().y(), pointing.antenna().peakDirection().z()));
        assertEquals(Grip.UPSIDE_DOWN_RIGHT_HAND, pointing.antenna().grip());
    }

    /** The log lines of the events inserted so far, each checked as a satellite log event. */
    private static List<String> lines(Nimbus nimbus) {
        // A registry holding the satelliteLogEvent extension is needed. Without it, parseFrom
        // would keep field 4000 only as an unknown field, and hasExtension would be false.
        ExtensionRegistryLite registry = ExtensionRegistryLite.newInstance();
        registry.add(SatelliteLogEvent.satelliteLogEvent);
        List<String> lines = new ArrayList<>();
        for (byte[] bytes : nimbus.events) {
            ConnectivityEvent event;
            try {
                event = ConnectivityEvent.parseFrom(bytes, registry);
            } catch (InvalidProtocolBufferException e) {
                // Bytes that fail to parse fail the test instead of being skipped.
                throw new AssertionError(e);
            }
            // Every inserted event must carry source 3, type 4000 (the extension's field number)
            // and a positive timestamp.
            assertEquals(3, (int) ReflectionHelpers.getField(event, "source_"));
            assertEquals(4000, (int) ReflectionHelpers.getField(event, "type_"));
            assertTrue((long) ReflectionHelpers.getField(event, "eventTimestampMs_") > 0);
            assertTrue(event.hasExtension(SatelliteLogEvent.satelliteLogEvent));
            lines.add(ReflectionHelpers.getField(
                    event.getExtension(SatelliteLogEvent.satelliteLogEvent), "logMessage_"));
        }
        return lines;
    }

    @Test
    public void persistentLogLinesGoToNimbusOnlyWhileEnabled() throws Exception {
        // Registers Nimbus under the authority the logger inserts into, so its events land in
        // nimbus.events.
        Nimbus nimbus = Robolectric.setupContentProvider(Nimbus.class, "com.google.android.nimbus");
        Host host = Host.phone();
        host.config.persistentLoggingEnabled = true;
        host.start();
        // Lines take the form level letter, a word-character tag, a colon, then the message. For
        // example, "D Tag: onConnected" matches here.
        Host.await(() -> lines(nimbus).stream().anyMatch(line -> line.matches("D \\w+: onConnected")));

        // With no framework listener the supported state is refused with an error line.
        nimbus.events.clear();
        // This test never sets a framework listener, so the supported-state update has no listener
        // to go to.
        host.config.setSupported(true);
        assertTrue(lines(nimbus).stream().anyMatch(
                line -> line.matches("E \\w+: .*Do not update listener")));

        host.config.setPersistentLoggingEnabled(false);
        nimbus.events.clear();
        host.config.setSupported(true);
        // Checked at once, without await: once logging is disabled, setSupported must insert
        // nothing.
        assertEquals(0, nimbus.events.size());
    }

    @Test
    public void sessionStatsKeepEachTimestampInItsFieldAndStartAfreshAfterSending() throws Exception {
        Host host = Host.phone().start();
        PssSessionMetric metric = controller(host).mPssSessionMetric;
        // The clock-stamped times, stamped at 1 to 5 ms.
        Runnable[] stamps = {metric::setSessionStartTime, metric::setFirstTimeModemConnectedTime,
            metric::setEndTimeOfFirstTntoNtnSetup, metric::setEndTimeOfLastNtntoTnRestore,
            metric::setSessionEndTime};
        for (int i = 0; i < stamps.length; i++) {
            // Each stamp runs under a fixed clock at i + 1 ms, so the five timestamps come out as
            // 1 to 5. Any value stored in the wrong field would break the order checked below.
            metric.setClock(Clock.fixed(Instant.ofEpochMilli(i + 1), ZoneOffset.UTC));
            stamps[i].run();
        }
        metric.updateIsEmergency(true);
        // Each phase: the name its setters carry, then the name its fields carry.
        String[][] phases = {
            {"DeactivateTnProfile", "DeactivateTnProfileTime"},
            {"NtnEfsSync", "EfsSyncToNtnModeTime"},
            {"SwitchToNtnImage", "SwitchToNtnImageTime"},
            {"RadioOnAfterNtnImage", "WaitForRadioOnTimeAfterNtnImage"},
            {"SatelliteConfigFetchFromScone", "FetchSatelliteConfigFromSconeTime"},
            {"ActivateNtnProfile", "ActivateNtnProfileTime"},
            {"DeactivateNtnProfile", "DeactivateNtnProfileTime"},
            {"TnEfsSync", "EfsSyncToTnModeTime"},
            {"SwitchToTnImage", "SwitchToTnImageTime"},
            {"RadioOnAfterTnImage", "WaitForRadioOnTimeAfterTnImage"},
            {"ActivateTnProfile", "ActivateTnProfileTime"},
        };
        // Phase i gets start 100 + 2i and end 101 + 2i. Phase 0 gets 100 and 101, and the last
        // phase (i = 10) gets 120 and 121, so all 22 values differ.
        for (int i = 0; i < phases.length; i++) {
            // Setter names are built from the first name of each phase, for example
            // setStartTimeOfNtnEfsSync.
            PssSessionMetric.class.getMethod("setStartTimeOf" + phases[i][0], long.class)
                    .invoke(metric, 100L + 2 * i);
            PssSessionMetric.class.getMethod("setEndTimeOf" + phases[i][0], long.class)
                    .invoke(metric, 101L + 2 * i);
        }
        // The first call sends the filled stat. The second sends whatever remains after the reset,
        // which becomes sessionStats index 1.
        metric.updateSatelliteSessionStats();
        metric.updateSatelliteSessionStats();

        SatelliteSessionStat stat = host.config.sessionStats.get(0);
        assertEquals(List.of(1L, 2L, 3L, 4L, 5L), List.of(stat.startSatSessionTimestampMillis,
                stat.firstModemConnectedStateTimestampMillis,
                stat.endFirstImageSwitchtoNtnAndSetupMillis,
                stat.endLastImageSwitchtoTnAndRestoreMillis, stat.endSatSessionTimestampMillis));
        assertTrue(stat.isEmergency && !stat.isDemoMode && !stat.isFailedSession);
        for (int i = 0; i < phases.length; i++) {
            // Field names are built from the second name of each phase, for example
            // startEfsSyncToNtnModeTimeMillis. The phase's setter name is the failure message.
            assertEquals(phases[i][0], 100L + 2 * i, (long) ReflectionHelpers.getField(
                    stat, "start" + phases[i][1] + "Millis"));
            assertEquals(phases[i][0], 101L + 2 * i, (long) ReflectionHelpers.getField(
                    stat, "end" + phases[i][1] + "Millis"));
        }
        SatelliteSessionStat next = host.config.sessionStats.get(1);
        // Expects the session start and the last phase's end to add to 0 in the stat sent after
        // the reset.
        assertEquals(0, next.startSatSessionTimestampMillis + next.endActivateTnProfileTimeMillis);
        assertFalse(next.isEmergency);
    }

    @Test
    public void supportedStateNeedsSosFeatureAndDemoModeGivesSessionType2() throws Exception {
        // A watch without the SOS feature.
        Host host = new Host("Google", Host.VENDOR_WATCH, Host.WATCH);
        Framework framework = startWithListener(host);
        // Without the SOS feature, the supported state must never reach the framework, even after
        // the queued work has run.
        host.config.setSupported(false);
        Host.idleFor(0);
        assertTrue(framework.supported.isEmpty());

        // A demo emergency session. The second request enables a plain session without disabling
        // this one first.
        request(host, true, true, true);
        host.vendor.listener.onModemMetricUpdate("");
        host.vendor.listener.onModemMetricUpdate(null);
        host.vendor.listener.onModemMetricUpdate("{}");
        request(host, true, false, false);
        host.vendor.listener.onModemMetricUpdate("{}");
        // Four updates were sent, but only two metrics may arrive. The empty and null blobs must
        // not be forwarded, leaving the demo session's "{}" tagged 2 and the plain session's "{}"
        // tagged 0.
        Host.await(() -> host.config.modemMetrics.size() == 2);
        assertEquals(2, host.config.modemMetrics.get(0).sessionType);
        assertEquals(0, host.config.modemMetrics.get(1).sessionType);
    }

    @Test
    public void unboundManagerAnswersDefaults() {
        // A manager that is never bound. Each call must return without throwing, and every query
        // gives its default: false, null or 0.
        SatelliteConfigManager manager =
                new SatelliteConfigManager(RuntimeEnvironment.getApplication(), null, 0);
        manager.updateModemState(7);
        manager.updateSatelliteSessionStats(null);
        manager.modemMetricEventReceived(1, 2);
        manager.satelliteSessionStarted();
        assertFalse(manager.isServiceReady() || manager.isSatelliteSupported()
                || manager.isPersistentLoggingEnabled());
        assertNull(manager.getCurrentSatelliteModemConfig());
        assertNull(manager.getCurrentLocation());
        assertEquals(0, manager.getCurrentSarRuleCode());
    }
}
