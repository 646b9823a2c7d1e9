package com.google.android.satellite;

import com.google.android.satellite.aidl.SatelliteSubscriptionInfo;

/**
 * Implementation of the SatelliteSubscriptionInfo parcelable used by the client side of the
 * Satellite API.
 */
public class AidlUtils$PssSatelliteSubscriptionInfo extends SatelliteSubscriptionInfo {}
