/*
 * Holds an antenna's index, peak direction and grip, and builds one from its parcelable form by
 * copying each field through the builder.
 */
package com.google.android.apps.scone.satellite.configservice.client;

import com.google.android.apps.scone.satellite.configservice.aidl.Antenna.Grip;

/** The public interface analog for Antenna for configuring the satellite hardware. */
public abstract class Antenna {
  public abstract int index();
  public abstract CartesianCoordinates3D peakDirection();
  public abstract Grip grip();

  public static Antenna$Builder builder() {
    return new AutoValue_Antenna$Builder();
  }

  /**
   * A null peakDirection in the parcelable throws when its x field is read during conversion; a
   * null grip throws in setGrip.
   */
  public static Antenna fromParcelable(
      com.google.android.apps.scone.satellite.configservice.aidl.Antenna parcelable) {
    return builder()
        .setIndex(parcelable.index)
        .setPeakDirection(CartesianCoordinates3D.fromParcelable(parcelable.peakDirection))
        .setGrip(parcelable.grip)
        .build();
  }
}
