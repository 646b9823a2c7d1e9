/*
 * Persists satellite state across process restarts in three separate private SharedPreferences
 * files, each opened on demand from the stored Context: the subIds of disabled TN profiles keyed
 * by port index, the SIM settings (voice, SMS and data subIds plus caller-supplied string
 * entries), and the NTN mode status (enabled flag, phone id, profile-enabled flag). Writes go
 * through shared helpers that skip the edit when the stored value, or the default if absent,
 * already equals the new one, and save with apply(). storeSimSettings clears its file before
 * writing. getStoredSimSettings wraps the whole file in SimSettings, whose getters fall back to
 * -1.
 */
package com.google.android.satellite;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

/**
 * Manages {@link SharedPreferences} to store and retrieve PSS related information.
 */
public class PssSharedPreferencesManager {
    private static final String TAG = "PssSharedPreferencesManager";
    /** Preferences file storing the PSS SIM settings, kept separately so that they are still
     * available after the application process restarts.
     */
    private static final String PSS_SIM_SETTINGS = "pPssSimSettings";
    /** This contains data set {PortIndex: subId} of the disabled TN profiles. */
    private static final String PSS_SIM_PORT_INDEX_INFO = "pPssSubscriptionInfo";
    /**
     * Holds the NTN mode keys below: the mode flag, the phone id and the NTN profile flag;
     * clearing this file removes all three together.
     */
    private static final String PSS_NTN_MODE_ENABLED_STATUS = "pPssNtnModeEnabledStatus";

    private static final String KEY_VOICE_SETTING = "voiceSetting";
    private static final String KEY_DATA_SETTING = "dataSetting";
    private static final String KEY_SMS_SETTING = "smsSetting";

    private static final String KEY_IS_NTN_MODE_ENABLED = "isNTNModeEnabled";
    private static final String KEY_NTN_PHONE_ID = "ntnPhoneId";
    private static final String KEY_IS_NTN_PROFILE_ENABLED = "isNTNProfileEnabled";

    /**
     * Returned for absent integer keys; a helper write of -1 to an absent key is skipped because
     * the read-back already equals it, which leaves the key absent but reads the same.
     */
    private static final int DEFAULT_VALUE_INTEGER = -1;
    /**
     * Same effect for booleans: writing false to an absent key stores nothing, and reads still
     * give false.
     */
    private static final boolean DEFAULT_VALUE_BOOLEAN = false;
    private final Context mContext;

    /** Get the preferences with disabled TN profiles data. */
    private SharedPreferences getPssSimPortIndexPreferences() {
        return mContext.getSharedPreferences(PSS_SIM_PORT_INDEX_INFO, Context.MODE_PRIVATE);
    }

    /** Get the preferences with SIM settings data. */
    private SharedPreferences getPssSimSettingsPreferences() {
        return mContext.getSharedPreferences(PSS_SIM_SETTINGS, Context.MODE_PRIVATE);
    }

    /** Get the preferences with NTN status data. */
    private SharedPreferences getNtnModeEnabledPreferences() {
        return mContext.getSharedPreferences(PSS_NTN_MODE_ENABLED_STATUS, Context.MODE_PRIVATE);
    }

    public PssSharedPreferencesManager(Context context) {
        mContext = context;
    }

    /** Returns map of port Index keys and subId values from SharedPreference. */
    public Map getDisabledTnProfiles() {
        // Stays null only when the preferences object is null; otherwise the result holds every
        // entry written by storeTnProfile, keyed by decimal port index strings such as "0" or "1".
        Map<String, ?> disabledTnProfiles = null;
        SharedPreferences shPref = getPssSimPortIndexPreferences();
        if (shPref == null) {
            Log.d(TAG, "getDisabledTnProfiles: Shared Preference object is null");
        } else {
            disabledTnProfiles = shPref.getAll();
        }
        return disabledTnProfiles;
    }

    /**
     * Stores the SIM settings.
     */
    public void storeSimSettings(int voiceSubID, int smsSubID, int dataSubID,
            Map<String, String> activeSIMList) {
        // Clearing first drops entries from an earlier call that are missing from this one;
        // apply() updates the in-memory copy at once, so the int helpers below see an empty file
        // and write every subId except -1.
        clearSimSettingPreference();
        SharedPreferences sharedPreferences = getPssSimSettingsPreferences();
        setIntValueToSharedPreferences(sharedPreferences, KEY_VOICE_SETTING, voiceSubID);
        setIntValueToSharedPreferences(sharedPreferences, KEY_SMS_SETTING, smsSubID);
        setIntValueToSharedPreferences(sharedPreferences, KEY_DATA_SETTING, dataSubID);
        // A null list stores only the three subIds. Each entry shares the file with those subIds,
        // so SimSettings.getSettingsMap returns both kinds together.
        if (activeSIMList != null) {
            for (Map.Entry<String, String> entry : activeSIMList.entrySet()) {
                setStringValueToSharedPreferences(sharedPreferences, entry.getKey(),
                        entry.getValue());
            }
        }
        Log.d(TAG, "storeSimSettings: SIM settings are stored");
    }

    /** Get stored SIM settings from SharedPreferences. */
    public SimSettings getStoredSimSettings() {
        SimSettings simSettings = null;
        SharedPreferences sharedPreferences = getPssSimSettingsPreferences();
        if (sharedPreferences == null) {
            Log.d(TAG, "getStoredSimSettings: Shared Preference object is null");
        } else {
            // Wraps the full contents, including the string entries, so SimSettings can pick out
            // the three integer subIds.
            simSettings = new SimSettings(sharedPreferences.getAll());
        }
        return simSettings;
    }

    /**
     * Reads any boolean key from the NTN status file, with false when the key or the preferences
     * object is missing; logPrefix only labels the log line.
     */
    public boolean getBooleanFromNtnModeEnabledPreferences(
        String key, String logPrefix) {
        boolean value = DEFAULT_VALUE_BOOLEAN;
        SharedPreferences sPref = getNtnModeEnabledPreferences();
        if (sPref != null) {
            value = sPref.getBoolean(key, DEFAULT_VALUE_BOOLEAN);
        }
        Log.d(TAG, logPrefix + ":" + value);
        return value;
    }

    /**
     * Returns -1 when no phone id was stored, for example right after
     * clearNtnModeEnabledPreferences.
     */
    public int getNtnPhoneIdFromSharedPreferences() {
        int value = DEFAULT_VALUE_INTEGER;
        SharedPreferences sPref = getNtnModeEnabledPreferences();
        if (sPref != null) {
            value = sPref.getInt(KEY_NTN_PHONE_ID, DEFAULT_VALUE_INTEGER);
        }
        Log.d(TAG, "getNtnPhoneIdFromSharedPreferences:" + value);
        return value;
    }

    /**
     * Marks NTN mode on and records which phone it uses, as two separate apply() edits;
     * getBooleanFromNtnModeEnabledPreferences and getNtnPhoneIdFromSharedPreferences read them
     * back.
     */
    public void setNtnModeEnabledPreferences(int phoneId) {
        SharedPreferences sPref = getNtnModeEnabledPreferences();
        setBooleanValueToSharedPreferences(sPref, KEY_IS_NTN_MODE_ENABLED, true);
        setIntValueToSharedPreferences(sPref, KEY_NTN_PHONE_ID, phoneId);
    }

    /**
     * Removes the mode flag, the phone id and the NTN profile flag alike, so afterwards they read
     * as false, -1 and false.
     */
    public void clearNtnModeEnabledPreferences() {
        clearSharedPreferences(getNtnModeEnabledPreferences());
    }

    /**
     * Clears the preference containing the disabled TN profiles.
     */
    public void clearTnProfilePreferences() {
        clearSharedPreferences(getPssSimPortIndexPreferences());
    }

    /**
     * Clears the SIM setting preference.
     */
    public void clearSimSettingPreference() {
        clearSharedPreferences(getPssSimSettingsPreferences());
    }

    /**
     * Null preferences are skipped silently; otherwise every key in the given file is removed in
     * one apply().
     */
    private void clearSharedPreferences(SharedPreferences sharedPreferences) {
        if (sharedPreferences != null) {
            Log.d(TAG, "clearSharedPreferences: preferences: " + sharedPreferences);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.apply();
        }
    }

    /**
     * Returns false only for null preferences and true otherwise, whether or not a write happened.
     */
    private boolean setIntValueToSharedPreferences(
            SharedPreferences prefs, String key, int value) {
        if (prefs == null) {
            Log.d(TAG, "setIntValueToSharedPreferences: Shared Preference object is null");
            return false;
        }
        Log.d(TAG, "setIntValueToSharedPreferences: key: " + key + ", value: "
                + value);
        // Comparing against the default avoids a redundant edit; e.g. stored 3 and value 3 writes
        // nothing, stored 3 and value 5 writes 5.
        if (prefs.getInt(key, DEFAULT_VALUE_INTEGER) != value) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.apply();
        }
        return true;
    }

    private boolean setStringValueToSharedPreferences(
            SharedPreferences prefs, String key, String value) {
        if (prefs == null) {
            Log.d(TAG, "Shared Preference object is null.");
            return false;
        }
        Log.d(TAG, "setStringValueToSharedPreferences: key: " + key + ", value: " + value);
        // A missing key reads as null so any non-null value is written; with a null value and a
        // missing key, putString(key, null) is still applied.
        String prefValue = prefs.getString(key, null);
        if (prefValue == null || !prefValue.equals(value)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        }
        return true;
    }

    private boolean setBooleanValueToSharedPreferences(
            SharedPreferences prefs, String key, boolean value) {
        if (prefs == null) {
            Log.d(TAG, "Shared Preference object is null.");
            return false;
        }
        Log.d(TAG, "setBooleanValueToSharedPreferences: key: " + key + ", value: "
                + value);
        if (prefs.getBoolean(key, DEFAULT_VALUE_BOOLEAN) != value) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
        return true;
    }

    /**
     * Stores the subId of the TN profile disabled at the given port index.
     */
    public void storeTnProfile(int portIndex, int disabledTnSubId) {
        // The port index becomes the string key, so port 2 is stored under "2";
        // removeIntValueFromSharedPreferences needs that same string to delete it.
        String key = Integer.toString(portIndex);
        setIntValueToSharedPreferences(
                getPssSimPortIndexPreferences(), key, disabledTnSubId);
    }

    /**
     * Always works on the disabled-TN-profile file, whatever the key, and removes without checking
     * that the key exists.
     */
    public boolean removeIntValueFromSharedPreferences(String key) {
        SharedPreferences prefs = getPssSimPortIndexPreferences();
        if (prefs == null) {
            Log.d(TAG, "removeIntValueFromSharedPreferences: Shared Preference object is null");
            return false;
        }
        Log.d(TAG, "removeIntValueFromSharedPreferences: key: " + key);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
        return true;
    }

    /**
     * Stores the NTN profile enabled status.
     */
    public void setNtnProfileEnabled(boolean value) {
        setBooleanValueToSharedPreferences(getNtnModeEnabledPreferences(),
                KEY_IS_NTN_PROFILE_ENABLED, value);
    }

    /**
     * Helper class encapsulating stored SIM settings.
     */
    public static class SimSettings {
        /**
         * Raw contents of the SIM settings file, mixing Integer subIds with String entries from
         * the active SIM list.
         */
        private final Map mSettingsMap;

        SimSettings(Map settingsMap) {
            mSettingsMap = settingsMap;
        }

        /**
         * These literal names must match KEY_VOICE_SETTING, KEY_SMS_SETTING and KEY_DATA_SETTING,
         * or the getters fall back to -1.
         */
        public int getVoiceSubId() {
            return getInt("voiceSetting");
        }

        public int getSmsSubId() {
            return getInt("smsSetting");
        }

        public int getDataSubId() {
            return getInt("dataSetting");
        }

        public Map getSettingsMap() {
            return mSettingsMap;
        }

        /**
         * Returns -1 when the name is absent or holds a non-Integer, such as a string entry stored
         * under the same name by storeSimSettings.
         */
        private int getInt(String settingName) {
            if (mSettingsMap.containsKey(settingName)
                    && mSettingsMap.get(settingName) instanceof Integer) {
                return (Integer) mSettingsMap.get(settingName);
            }
            return DEFAULT_VALUE_INTEGER;
        }
    }
}
