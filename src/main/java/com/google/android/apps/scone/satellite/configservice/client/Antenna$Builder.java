/*
 * Declares the fluent setters and build step for assembling an Antenna; each setter returns the
 * builder so calls chain.
 */
package com.google.android.apps.scone.satellite.configservice.client;

import com.google.android.apps.scone.satellite.configservice.aidl.Antenna.Grip;

public abstract class Antenna$Builder {
  public abstract Antenna$Builder setIndex(int index);

  public abstract Antenna$Builder setPeakDirection(CartesianCoordinates3D peakDirection);

  public abstract Antenna$Builder setGrip(Grip grip);

  public abstract Antenna build();
}
