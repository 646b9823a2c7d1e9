package com.google.android.satellite;

import com.google.android.satellite.aidl.SatelliteCapabilities;

/**
 * This is the Pixel-side type passed to onSatelliteCapabilitiesChanged. It adds no members.
 */
public class AidlUtils$PixelSatelliteCapabilities extends SatelliteCapabilities {}
