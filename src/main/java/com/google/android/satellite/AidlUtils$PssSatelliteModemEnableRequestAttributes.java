package com.google.android.satellite;

import com.google.android.satellite.aidl.SatelliteModemEnableRequestAttributes;

/**
 * Implementation of the SatelliteModemEnableRequestAttributes parcelable used by the client side of
 * the Satellite API.
 */
public class AidlUtils$PssSatelliteModemEnableRequestAttributes extends SatelliteModemEnableRequestAttributes {}
