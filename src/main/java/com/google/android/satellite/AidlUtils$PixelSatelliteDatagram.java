package com.google.android.satellite;

import com.google.android.satellite.aidl.SatelliteDatagram;

/** Implementation of the SatelliteDatagram parcelable used by the client side of the Satellite API. */
public class AidlUtils$PixelSatelliteDatagram extends SatelliteDatagram {}
