package com.google.android.satellite;

import com.google.android.satellite.aidl.PointingInfo;

/**
 * This is the Pixel-side type passed to onSatellitePositionChanged. It adds no members.
 */
public class AidlUtils$PixelPointingInfo extends PointingInfo {}
