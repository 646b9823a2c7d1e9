package com.google.android.satellite;

import com.google.android.satellite.aidl.NtnSignalStrength;

/** Implementation of the NtnSignalStrength parcelable used by the client side of the Satellite API. */
public class AidlUtils$PixelNtnSignalStrength extends NtnSignalStrength {}
