package com.google.android.satellite;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

/**
 * Based on system properties to detect device and build type
 */
abstract class PixelChecker {
    private static final String TAG = "PixelChecker";

    /**
     * If it's a Pixel device
     * @return true if it's a Pixel device, false otherwise.
     */
    public static boolean isPixelDevice() {
        return isPixelDevice(Build.MANUFACTURER, Build.MODEL);
    }

    /**
     * Only the manufacturer decides the result, and the model is just logged. Only the exact
     * strings "Google" or "google" match. Other casings and null give false.
     */
    static boolean isPixelDevice(String manufacturer, String model) {
        Log.d(TAG, "Manufacturer:" + manufacturer + ", Model:" + model);
        return TextUtils.equals(manufacturer, "Google")
                || TextUtils.equals(manufacturer, "google");
    }

    /**
     * If it's a USERDEBUG build (not user or eng)
     * @return true if USERDEBUG otherwise false.
     */
    public static boolean isUserDebugBuild() {
        return isUserDebugBuild(Build.TYPE);
    }

    /**
     * This is an exact match, so "user", "eng" and null all give false.
     */
    static boolean isUserDebugBuild(String buildType) {
        Log.d(TAG, "buildType:" + buildType);
        return TextUtils.equals(buildType, "userdebug");
    }
}
