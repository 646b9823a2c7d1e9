package com.google.android.satellite;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.telephony.CarrierConfigManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.euicc.EuiccManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages the SIM profiles of satellite mode: the NTN profile named by the request and the TN
 * profiles that make way for it. Every switch step ends with exactly one event to the handler: its
 * done event, 2 at once when there is nothing to switch, or its time-out.
 */
public class PssSubscriptionManager {
    private static final String TAG = "PssSubscriptionManager";
    /** Action of the eSIM switch results; the port index is the request code of each. */
    static final String ACTION_ESIM_SWITCH = "com.google.android.satellite.action.ESIM_SWITCH";
    private static final String PROPERTY_NTN_SIM_DETECT = "telephony.ril.ntn_sim_detect";
    /** Must match KEY_IS_NTN_PROFILE_ENABLED in PssSharedPreferencesManager. */
    private static final String KEY_IS_NTN_PROFILE_ENABLED = "isNTNProfileEnabled";
    private static final long SIM_PROFILE_TIMEOUT_MILLIS = 30000;
    private static final long CARRIER_CONFIG_TIMEOUT_MILLIS = 10000;

    private final Context mContext;
    private final Handler mHandler;
    private final SystemPropertiesHelper mSystemPropertiesHelper;
    private final SubscriptionManager mSubscriptionManager;
    private final EuiccManager mEuiccManager;
    private final CarrierConfigManager mCarrierConfigManager;
    private final PssSharedPreferencesManager mPssSharedPreferencesManager;

    private String mIccId;
    private SubscriptionInfo mNtnSubscriptionInfo;
    private final List<SubscriptionInfo> mTnSubscriptionInfoList = new ArrayList<>();
    private int mNtnPhoneId = SubscriptionManager.INVALID_SIM_SLOT_INDEX;
    /** Set once the NTN SIM is in use, so that its deactivation waits for the slot to reload. */
    private boolean mNeedToWaitForNtnSimStatus = false;
    private BroadcastReceiver mESimSwitchReceiver;
    private CarrierConfigManager.CarrierConfigChangeListener mCarrierConfigChangeListener;

    public PssSubscriptionManager(Context context, Handler handler,
            SystemPropertiesHelper systemPropertiesHelper) {
        mContext = context;
        mHandler = handler;
        mSystemPropertiesHelper = systemPropertiesHelper;
        mSubscriptionManager = context.getSystemService(SubscriptionManager.class);
        mEuiccManager = context.getSystemService(EuiccManager.class);
        mCarrierConfigManager = context.getSystemService(CarrierConfigManager.class);
        mPssSharedPreferencesManager = new PssSharedPreferencesManager(context);
    }

    /** Names the NTN profile of the framework's request. */
    public void setIccId(String iccId) {
        mIccId = iccId;
    }

    /**
     * Reads the available subscriptions: the one with the request's iccId is the NTN one, the rest
     * are TN. The NTN phone id is the NTN profile's slot, or, while it is inactive, the slot of the
     * first TN profile that makes way for it.
     */
    public void updateSubscriptionList() {
        mNtnSubscriptionInfo = null;
        mTnSubscriptionInfoList.clear();
        for (SubscriptionInfo info : mSubscriptionManager.getAvailableSubscriptionInfoList()) {
            if (mIccId != null && mIccId.equals(info.getIccId())) {
                mNtnSubscriptionInfo = info;
            } else {
                mTnSubscriptionInfoList.add(info);
            }
        }
        List<SubscriptionInfo> tnProfiles = getTnProfilesToDisable();
        mNtnPhoneId = !tnProfiles.isEmpty() ? tnProfiles.get(0).getSimSlotIndex()
                : mNtnSubscriptionInfo != null ? mNtnSubscriptionInfo.getSimSlotIndex()
                : SubscriptionManager.INVALID_SIM_SLOT_INDEX;
        Log.d(TAG, "updateSubscriptionList: NTN profile available: " + isNtnProfileAvailable()
                + ", ntnPhoneId: " + mNtnPhoneId);
    }

    public boolean isNtnProfileAvailable() {
        return mNtnSubscriptionInfo != null;
    }

    public int getNtnPhoneId() {
        return mNtnPhoneId;
    }

    /** Only an NTN-only profile is switched; a carrier's TN and NTN profile stays as it is. */
    public boolean isOnlyNonTerrestrialNetwork() {
        return mNtnSubscriptionInfo != null && mNtnSubscriptionInfo.isOnlyNonTerrestrialNetwork();
    }

    public boolean isTnProfileNeedToDisable() {
        return !getTnProfilesToDisable().isEmpty();
    }

    public boolean isTnProfileNeedToEnable() {
        return !mPssSharedPreferencesManager.getDisabledTnProfiles().isEmpty();
    }

    /** The active eSIM TN profiles, while an inactive NTN-only profile needs their ports. */
    private List<SubscriptionInfo> getTnProfilesToDisable() {
        List<SubscriptionInfo> tnProfiles = new ArrayList<>();
        if (isOnlyNonTerrestrialNetwork() && mNtnSubscriptionInfo.getSimSlotIndex() < 0) {
            for (SubscriptionInfo info : mTnSubscriptionInfoList) {
                if (info.isEmbedded() && info.getSimSlotIndex() >= 0) {
                    tnProfiles.add(info);
                }
            }
        }
        return tnProfiles;
    }

    /** Remembers the SIM settings and the TN profiles per port, then disables them: event 2. */
    public void deactivateTnProfile() {
        Map<Integer, Integer> switches = new HashMap<>();
        List<SubscriptionInfo> tnProfiles = getTnProfilesToDisable();
        if (!tnProfiles.isEmpty()) {
            mPssSharedPreferencesManager.storeSimSettings(
                    SubscriptionManager.getDefaultVoiceSubscriptionId(),
                    SubscriptionManager.getDefaultSmsSubscriptionId(),
                    SubscriptionManager.getDefaultDataSubscriptionId(), null);
        }
        for (SubscriptionInfo info : tnProfiles) {
            mPssSharedPreferencesManager.storeTnProfile(info.getPortIndex(), info.getSubscriptionId());
            switches.put(info.getPortIndex(), SubscriptionManager.INVALID_SUBSCRIPTION_ID);
        }
        switchProfiles(switches, 4, () -> mHandler.obtainMessage(2).sendToTarget());
    }

    /**
     * Re-enables the remembered TN profiles, then forgets them and restores the SIM settings:
     * event 1.
     */
    public void activateTnProfile() {
        Map<Integer, Integer> switches = new HashMap<>();
        for (Map.Entry<String, ?> entry
                : ((Map<String, ?>) mPssSharedPreferencesManager.getDisabledTnProfiles()).entrySet()) {
            switches.put(Integer.parseInt(entry.getKey()), (Integer) entry.getValue());
        }
        switchProfiles(switches, 3, () -> {
            for (Integer port : switches.keySet()) {
                mPssSharedPreferencesManager.removeIntValueFromSharedPreferences(port.toString());
            }
            PssSharedPreferencesManager.SimSettings simSettings =
                    mPssSharedPreferencesManager.getStoredSimSettings();
            if (!simSettings.getSettingsMap().isEmpty()) {
                mSubscriptionManager.setDefaultVoiceSubscriptionId(simSettings.getVoiceSubId());
                mSubscriptionManager.setDefaultSmsSubId(simSettings.getSmsSubId());
                mSubscriptionManager.setDefaultDataSubId(simSettings.getDataSubId());
                mPssSharedPreferencesManager.clearSimSettingPreference();
            }
            mHandler.obtainMessage(1).sendToTarget();
        });
    }

    /** Enables an inactive NTN-only profile on the port of the first TN profile: event 1. */
    public void activateNtnProfile() {
        Map<Integer, Integer> switches = new HashMap<>();
        if (isOnlyNonTerrestrialNetwork() && mNtnSubscriptionInfo.getSimSlotIndex() < 0) {
            List<SubscriptionInfo> tnProfiles = getTnProfilesToDisable();
            switches.put(tnProfiles.isEmpty() ? 0 : tnProfiles.get(0).getPortIndex(),
                    mNtnSubscriptionInfo.getSubscriptionId());
            setSystemPropertyForSimDetect(true);
            mPssSharedPreferencesManager.setNtnProfileEnabled(true);
        }
        switchProfiles(switches, 3, () -> mHandler.obtainMessage(1).sendToTarget());
    }

    /**
     * Disables the active NTN-only profile: event 2, or, once the NTN SIM has been in use, event
     * 27 when the carrier config of its slot reloads (time-out 28).
     */
    public void deactivateNtnProfile() {
        boolean waitForNtnSimStatus = mNeedToWaitForNtnSimStatus;
        mNeedToWaitForNtnSimStatus = false;
        deactivateNtnProfile(4, waitForNtnSimStatus);
    }

    /** Disables the active NTN-only profile after a failed disable: event 2, time-out 29. */
    public void deactivateOemNtnProfile() {
        deactivateNtnProfile(29, false);
    }

    private void deactivateNtnProfile(int timeoutEvent, boolean waitForNtnSimStatus) {
        Map<Integer, Integer> switches = new HashMap<>();
        int slotIndex = SubscriptionManager.INVALID_SIM_SLOT_INDEX;
        for (SubscriptionInfo info : mSubscriptionManager.getAvailableSubscriptionInfoList()) {
            if (info.isOnlyNonTerrestrialNetwork() && info.getSimSlotIndex() >= 0) {
                switches.put(info.getPortIndex(), SubscriptionManager.INVALID_SUBSCRIPTION_ID);
                slotIndex = info.getSimSlotIndex();
            }
        }
        int ntnSlotIndex = slotIndex;
        switchProfiles(switches, timeoutEvent, () -> {
            mPssSharedPreferencesManager.setNtnProfileEnabled(false);
            if (waitForNtnSimStatus) {
                registerForCarrierConfigChange(ntnSlotIndex);
            } else {
                mHandler.obtainMessage(2).sendToTarget();
            }
        });
    }

    /** Reads the NTN profile flag that activateNtnProfile stores in the NTN status file. */
    public boolean isNtnProfileActivated() {
        return mPssSharedPreferencesManager.getBooleanFromNtnModeEnabledPreferences(
                KEY_IS_NTN_PROFILE_ENABLED, "isNtnProfileActivated");
    }

    /**
     * Requests one eSIM switch per port (the subId to enable there, or INVALID_SUBSCRIPTION_ID to
     * disable it) and arms the time-out. When every switch has succeeded in time, onDone sends the
     * step's event; a failed switch leaves the time-out to fire.
     */
    private void switchProfiles(Map<Integer, Integer> switches, int timeoutEvent, Runnable onDone) {
        Log.d(TAG, "switchProfiles: " + switches);
        unregisterESimSwitchReceiver();
        if (switches.isEmpty()) {
            mHandler.obtainMessage(2).sendToTarget();
            return;
        }
        int[] pendingSwitches = {switches.size()};
        mESimSwitchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "eSIM switch result: " + getResultCode());
                if (getResultCode() != EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK
                        || !mHandler.hasMessages(timeoutEvent) || --pendingSwitches[0] > 0) {
                    return;
                }
                mHandler.removeMessages(timeoutEvent);
                unregisterESimSwitchReceiver();
                onDone.run();
            }
        };
        mContext.registerReceiver(mESimSwitchReceiver, new IntentFilter(ACTION_ESIM_SWITCH), null,
                mHandler, Context.RECEIVER_NOT_EXPORTED);
        mHandler.sendEmptyMessageDelayed(timeoutEvent, SIM_PROFILE_TIMEOUT_MILLIS);
        for (Map.Entry<Integer, Integer> entry : switches.entrySet()) {
            Intent intent = new Intent(ACTION_ESIM_SWITCH).setPackage(mContext.getPackageName());
            mEuiccManager.switchToSubscription(entry.getValue(), entry.getKey(),
                    PendingIntent.getBroadcast(mContext, entry.getKey(), intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        }
    }

    public void unregisterESimSwitchReceiver() {
        if (mESimSwitchReceiver != null) {
            mContext.unregisterReceiver(mESimSwitchReceiver);
            mESimSwitchReceiver = null;
        }
    }

    /** Sends 27 when the carrier config of the slot reloads, unless time-out 28 came first. */
    private void registerForCarrierConfigChange(int slotIndex) {
        mHandler.sendEmptyMessageDelayed(28, CARRIER_CONFIG_TIMEOUT_MILLIS);
        mCarrierConfigChangeListener = (slot, subId, carrierId, specificCarrierId) -> {
            if (slot == slotIndex && mHandler.hasMessages(28)) {
                mHandler.removeMessages(28);
                unregisterForCarrierConfigChange();
                mHandler.obtainMessage(27).sendToTarget();
            }
        };
        mCarrierConfigManager.registerCarrierConfigChangeListener(mHandler::post,
                mCarrierConfigChangeListener);
    }

    public void unregisterForCarrierConfigChange() {
        if (mCarrierConfigChangeListener != null) {
            mCarrierConfigManager.unregisterCarrierConfigChangeListener(
                    mCarrierConfigChangeListener);
            mCarrierConfigChangeListener = null;
        }
    }

    public void needToWaitForNtnSimStatus(boolean needToWait) {
        mNeedToWaitForNtnSimStatus = needToWait;
    }

    /** Stores the NTN mode flag with the NTN phone id, for the recovery after a restart. */
    public void setNtnModeEnabledPreferences() {
        mPssSharedPreferencesManager.setNtnModeEnabledPreferences(mNtnPhoneId);
    }

    public void clearNtnModeEnabledPreferences() {
        mPssSharedPreferencesManager.clearNtnModeEnabledPreferences();
    }

    public int getNtnPhoneIdFromSharedPreferences() {
        return mPssSharedPreferencesManager.getNtnPhoneIdFromSharedPreferences();
    }

    /** Tells the modem whether to detect the NTN SIM. */
    public void setSystemPropertyForSimDetect(boolean enable) {
        Log.d(TAG, "setSystemPropertyForSimDetect: " + mSystemPropertiesHelper.set(
                PROPERTY_NTN_SIM_DETECT, String.valueOf(enable)));
    }
}
