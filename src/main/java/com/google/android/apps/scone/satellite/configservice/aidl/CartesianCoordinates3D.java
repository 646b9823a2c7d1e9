/*
 * Holds three float coordinates that cross a binder as a Parcelable: writeToParcel and
 * readFromParcel move them as three floats in x, y, z order, and CREATOR rebuilds instances on the
 * receiving side.
 */
package com.google.android.apps.scone.satellite.configservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/** A point or direction in a 3D Cartesian coordinate system. */
public final class CartesianCoordinates3D implements Parcelable {
  public float x;
  public float y;
  public float z;

  public CartesianCoordinates3D(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  /**
   * CREATOR uses this constructor, and it fills the fields from the parcel's next three floats.
   */
  CartesianCoordinates3D(Parcel source) {
    readFromParcel(source);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order x, y, z must match readFromParcel.
    dest.writeFloat(x);
    dest.writeFloat(y);
    dest.writeFloat(z);
  }

  /**
   * This is public, so an existing object can be overwritten in place from a parcel.
   */
  public void readFromParcel(Parcel source) {
    x = source.readFloat();
    y = source.readFloat();
    z = source.readFloat();
  }

  @Override
  public String toString() {
    // Locale.ENGLISH keeps a dot as the decimal separator whatever the default locale is, and %f
    // prints six decimals, so x=1.5 shows as x=1.500000.
    return String.format(Locale.ENGLISH, "CartesianCoordinates3D{x=%f, y=%f, z=%f}", x, y, z);
  }

  public static final Creator CREATOR =
      new Creator() {
        @Override
        public CartesianCoordinates3D createFromParcel(Parcel source) {
          return new CartesianCoordinates3D(source);
        }

        @Override
        public CartesianCoordinates3D[] newArray(int size) {
          return new CartesianCoordinates3D[size];
        }
      };
}
