/*
 * Exercises PssSubscriptionManager against Robolectric's subscription, carrier config and
 * broadcast shadows. The setup has three subscriptions: a terrestrial eSIM in slot 0, a physical
 * SIM in slot 1 and an inactive NTN-only eSIM. setUp gives the manager a main-looper handler that
 * records each message's what value, so the tests can assert the exact order of events. Tests
 * start a switch by calling the manager, then idle the looper and broadcast ACTION_ESIM_SWITCH as
 * the answer, or advance the looper clock to reach a time-out. Shared preferences keep disabled TN
 * profiles and stored SIM settings, so a second manager instance can see them.
 */
package com.google.android.satellite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.telephony.CarrierConfigManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;

/**
 * The test plays the platform: the subscriptions, the eSIM switch results (the host's eUICC is
 * disabled, so it answers every switch with an error first) and the carrier config loads. Its
 * handler records the events and unregisters as PssControllerMessageHandler does on time-outs.
 */
@RunWith(RobolectricTestRunner.class)
public class PssSubscriptionManagerTest {
    /**
     * TN and PSIM are active in slots 0 and 1. NTN has slot -1, so it is inactive. NTN_ACTIVE
     * keeps NTN's id 3 and ICCID but sits in slot 0; swapping it into the shadow's list makes the
     * NTN profile appear active there.
     */
    private static final SubscriptionInfo TN = profile(1, "tn", 0, true, false);
    private static final SubscriptionInfo PSIM = profile(2, "psim", 1, false, false);
    private static final SubscriptionInfo NTN = profile(3, "ntn", -1, true, true);
    private static final SubscriptionInfo NTN_ACTIVE = profile(3, "ntn", 0, true, true);

    /**
     * Holds the what values in the order the handler got them; the tests compare it against whole
     * lists.
     */
    private final List<Integer> mEvents = new ArrayList<>();
    private Application mApp;
    private ShadowSubscriptionManager mShadowSubscriptionManager;
    private PssSharedPreferencesManager mPrefs;
    private PssSubscriptionManager mManager;

    private static SubscriptionInfo profile(int id, String iccId, int slot, boolean embedded,
            boolean onlyNtn) {
        // The port index follows the slot: -1 for an inactive profile (slot below 0), else 0, so
        // every active profile here is on port 0.
        return new SubscriptionInfo.Builder().setId(id).setIccId(iccId).setSimSlotIndex(slot)
                .setPortIndex(slot < 0 ? -1 : 0).setEmbedded(embedded)
                .setOnlyNonTerrestrialNetwork(onlyNtn).build();
    }

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mShadowSubscriptionManager = shadowOf(mApp.getSystemService(SubscriptionManager.class));
        // All three profiles are available until a test replaces the list.
        mShadowSubscriptionManager.setAvailableSubscriptionInfos(TN, PSIM, NTN);
        mPrefs = new PssSharedPreferencesManager(mApp);
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mEvents.add(msg.what);
                // Unregistering on these codes means answers that arrive after a time-out reach no
                // receiver; the time-out test relies on this when it expects late answers to add
                // nothing.
                if (msg.what == 3 || msg.what == 4 || msg.what == 29) {
                    mManager.unregisterESimSwitchReceiver();
                } else if (msg.what == 28) {
                    mManager.unregisterForCarrierConfigChange();
                }
            }
        };
        mManager = new PssSubscriptionManager(mApp, handler, new SystemPropertiesHelper());
        // The ICCID selects which profile is treated as the NTN one; updateSubscriptionList must
        // run after it so the manager reads the shadow's list with that choice.
        mManager.setIccId("ntn");
        mManager.updateSubscriptionList();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the pending eSIM switch with success, as the platform's PendingIntent would. */
    private void answerSwitch() {
        // The first idle runs the posted switch so its receiver is registered before the
        // broadcast; the second idle delivers the broadcast.
        idle();
        mApp.sendBroadcast(new Intent(PssSubscriptionManager.ACTION_ESIM_SWITCH));
        idle();
    }

    private void loadCarrierConfigOfSlot0() {
        // With no active subscription, the host reports the change for slot 0.
        shadowOf(mApp.getSystemService(CarrierConfigManager.class))
                .setConfigForSubId(SubscriptionManager.INVALID_SUBSCRIPTION_ID,
                        new PersistableBundle());
        // Idling runs whatever the config change queued on the main looper.
        idle();
    }

    @Test
    public void tnProfilesAreRememberedAndRestored() {
        // These two ids are what the stored SIM settings are later expected to hold.
        ShadowSubscriptionManager.setDefaultVoiceSubscriptionId(1);
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(2);
        // The TN profile in slot 0 must give way because the inactive NTN profile will take that
        // slot.
        assertTrue(mManager.isTnProfileNeedToDisable());
        assertFalse(mManager.isTnProfileNeedToEnable());

        mManager.deactivateTnProfile();
        answerSwitch();
        // After the answered deactivation, slot "0" maps to sub id 1 and the default voice and
        // data ids are stored.
        assertEquals(Map.of("0", 1), mPrefs.getDisabledTnProfiles());
        assertEquals(1, mPrefs.getStoredSimSettings().getVoiceSubId());
        assertEquals(2, mPrefs.getStoredSimSettings().getDataSubId());
        // Remembered across a restart of the service.
        assertTrue(new PssSubscriptionManager(mApp, new Handler(Looper.getMainLooper()),
                new SystemPropertiesHelper()).isTnProfileNeedToEnable());

        // Activation undoes both records: the disabled-profile map and the settings map end up
        // empty.
        mManager.activateTnProfile();
        answerSwitch();
        assertTrue(mPrefs.getDisabledTnProfiles().isEmpty());
        assertTrue(mPrefs.getStoredSimSettings().getSettingsMap().isEmpty());
        assertFalse(mManager.isTnProfileNeedToEnable());
        // One event per answered switch, with the deactivation's event first; the restarted
        // instance's handler does not add to mEvents.
        assertEquals(List.of(2, 1), mEvents);
    }

    @Test
    public void ntnPhoneIdIsFoundAndStored() {
        // An inactive NTN-only profile takes the slot of the TN profile that makes way for it.
        assertTrue(mManager.isNtnProfileAvailable());
        assertTrue(mManager.isOnlyNonTerrestrialNetwork());
        // The NTN profile has no slot of its own, so its phone id is 0, the slot of the TN
        // profile.
        assertEquals(0, mManager.getNtnPhoneId());

        // A carrier's TN and NTN profile keeps its slot and needs no switch.
        mManager.setIccId("psim");
        mManager.updateSubscriptionList();
        // PSIM is in slot 1, so the phone id is 1 and no TN profile has to be disabled.
        assertEquals(1, mManager.getNtnPhoneId());
        assertFalse(mManager.isOnlyNonTerrestrialNetwork());
        assertFalse(mManager.isTnProfileNeedToDisable());
        mManager.setNtnModeEnabledPreferences();
        // The stored phone id reads back as 1, and after clearing it reads back as -1.
        assertEquals(1, mManager.getNtnPhoneIdFromSharedPreferences());
        mManager.clearNtnModeEnabledPreferences();
        assertEquals(-1, mManager.getNtnPhoneIdFromSharedPreferences());

        // An ICCID that matches no subscription leaves no NTN profile available.
        mManager.setIccId("unknown");
        mManager.updateSubscriptionList();
        assertFalse(mManager.isNtnProfileAvailable());
    }

    @Test
    public void eachSwitchStepSendsExactlyOneEvent() {
        // An answered NTN activation adds a single event, 1.
        mManager.activateNtnProfile();
        answerSwitch();
        assertTrue(mManager.isNtnProfileActivated());
        assertEquals(List.of(1), mEvents);

        // Once the NTN SIM is in use, its deactivation waits for the carrier config of its slot.
        mShadowSubscriptionManager.setAvailableSubscriptionInfos(PSIM, NTN_ACTIVE);
        // With waiting turned on, the switch answer alone adds no event; event 27 only follows
        // once the carrier config of slot 0 loads.
        mManager.needToWaitForNtnSimStatus(true);
        mManager.deactivateNtnProfile();
        answerSwitch();
        assertEquals(List.of(1), mEvents);
        loadCarrierConfigOfSlot0();
        assertFalse(mManager.isNtnProfileActivated());
        assertEquals(List.of(1, 27), mEvents);

        // Nothing to switch: 2 at once.
        mShadowSubscriptionManager.setAvailableSubscriptionInfos(PSIM);
        // With only PSIM present, both calls post event 2 without starting a switch, and one idle
        // delivers them both.
        mManager.deactivateNtnProfile();
        mManager.activateTnProfile();
        idle();
        assertEquals(List.of(1, 27, 2, 2), mEvents);

        // No time-out follows, and a late answer adds nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        answerSwitch();
        loadCarrierConfigOfSlot0();
        // The list is unchanged after a minute and after the late answer and config load.
        assertEquals(List.of(1, 27, 2, 2), mEvents);
    }

    @Test
    public void timeOutEventWhenThePlatformNeverAnswers() {
        // Each step is left unanswered for 30 s. From the order of the expected list, the TN
        // deactivation times out with 4, the NTN activation with 3 and the OEM NTN deactivation
        // with 29.
        mManager.deactivateTnProfile();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        mManager.activateNtnProfile();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        mShadowSubscriptionManager.setAvailableSubscriptionInfos(PSIM, NTN_ACTIVE);
        mManager.deactivateOemNtnProfile();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        mManager.needToWaitForNtnSimStatus(true);
        // This deactivation does get its switch answer, but the carrier config never loads, so 10
        // s later it ends with 28.
        mManager.deactivateNtnProfile();
        answerSwitch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of(4, 3, 29, 28), mEvents);

        // Answers after the time-out are dropped.
        answerSwitch();
        loadCarrierConfigOfSlot0();
        assertEquals(List.of(4, 3, 29, 28), mEvents);
    }
}
