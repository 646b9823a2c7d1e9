/*
 * Carries the elevation, azimuth and antenna for the satellite to point at, as delivered to
 * listeners through onCurrentSatellitePointingConfigChanged. The antenna is flattened into the
 * same parcel instead of nested, in the layout Antenna.writeToParcel uses: index, three
 * peak-direction floats, then grip id.
 */
package com.google.android.apps.scone.satellite.configservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/** Contains the pointing values for current satellite. */
public final class SatellitePointingConfig implements Parcelable {
  public float elevation;
  public float azimuth;
  public Antenna antenna;

  SatellitePointingConfig(Parcel source) {
    readFromParcel(source);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public void readFromParcel(Parcel source) {
    elevation = source.readFloat();
    azimuth = source.readFloat();
    int antennaIndex = source.readInt();
    float peakDirectionX = source.readFloat();
    float peakDirectionY = source.readFloat();
    float peakDirectionZ = source.readFloat();
    CartesianCoordinates3D peakDirection =
        new CartesianCoordinates3D(peakDirectionX, peakDirectionY, peakDirectionZ);
    // Grip.of throws IllegalArgumentException for any id other than 0 to 3, so an unknown grip
    // fails the whole read.
    Antenna.Grip antennaGrip = Antenna.Grip.of(source.readInt());
    antenna = new Antenna(antennaIndex, peakDirection, antennaGrip);
  }

  /**
   * Requires antenna and its peakDirection and grip to be non-null, or this throws
   * NullPointerException; the write order must mirror readFromParcel.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(elevation);
    dest.writeFloat(azimuth);
    dest.writeInt(antenna.index);
    dest.writeFloat(antenna.peakDirection.x);
    dest.writeFloat(antenna.peakDirection.y);
    dest.writeFloat(antenna.peakDirection.z);
    dest.writeInt(antenna.grip.id);
  }

  @Override
  public String toString() {
    // %f prints six decimals, so an elevation of 12.5 shows as 12.500000.
    return String.format(
        Locale.ENGLISH,
        "SatellitePointingConfig{elevation=%f, azimuth=%f, antenna=%s}",
        elevation,
        azimuth,
        antenna);
  }

  public static final Parcelable.Creator CREATOR =
      new Parcelable.Creator() {
        @Override
        public SatellitePointingConfig createFromParcel(Parcel source) {
          return new SatellitePointingConfig(source);
        }

        @Override
        public SatellitePointingConfig[] newArray(int size) {
          return new SatellitePointingConfig[size];
        }
      };
}
