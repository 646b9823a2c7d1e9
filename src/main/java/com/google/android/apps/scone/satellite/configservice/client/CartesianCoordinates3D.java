/*
 * Three-component float vector; fromParcelable copies x, y and z from the parcelable form into a
 * new value through the builder.
 */
package com.google.android.apps.scone.satellite.configservice.client;

public abstract class CartesianCoordinates3D {
  public abstract float x();
  public abstract float y();
  public abstract float z();

  public static CartesianCoordinates3D$Builder builder() {
    return new AutoValue_CartesianCoordinates3D$Builder();
  }

  /**
   * A null parcelable throws when its x field is read.
   */
  public static CartesianCoordinates3D fromParcelable(
      com.google.android.apps.scone.satellite.configservice.aidl.CartesianCoordinates3D
          parcelable) {
    return builder()
        .setX(parcelable.x)
        .setY(parcelable.y)
        .setZ(parcelable.z)
        .build();
  }
}
