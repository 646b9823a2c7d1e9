package com.google.android.apps.scone.satellite.configservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/** Describes a satellite antenna. */
public final class Antenna implements Parcelable {

  // Index of an Antenna when more than one is available on device.
  public int index;
  // Which side of a Cartesian coordinate system the facing of an antenna is.
  public CartesianCoordinates3D peakDirection;
  // Describes how a device is gripped by a user.
  // e.g. left hand held device vs right hand.
  public Grip grip;

  public Antenna(int index, CartesianCoordinates3D peakDirection, Grip grip) {
    this.index = index;
    this.peakDirection = peakDirection;
    this.grip = grip;
  }

  /**
   * Used only by CREATOR. Every field is filled from the parcel.
   */
  Antenna(Parcel source) {
    readFromParcel(source);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Field order must mirror readFromParcel exactly: index, x, y, z, then the grip id. Reordering
    // either side shifts every later value. peakDirection and grip must be non-null when this
    // runs.
    dest.writeInt(index);
    dest.writeFloat(peakDirection.x);
    dest.writeFloat(peakDirection.y);
    dest.writeFloat(peakDirection.z);
    dest.writeInt(grip.id);
  }

  public void readFromParcel(Parcel source) {
    index = source.readInt();
    float peakDirectionX = source.readFloat();
    float peakDirectionY = source.readFloat();
    float peakDirectionZ = source.readFloat();
    peakDirection = new CartesianCoordinates3D(peakDirectionX, peakDirectionY, peakDirectionZ);
    // Grip.of throws IllegalArgumentException for any id other than 0 to 3, so an unrecognised
    // grip fails the whole read.
    grip = Grip.of(source.readInt());
  }

  @Override
  public String toString() {
    return String.format(Locale.ENGLISH, "Antenna{index=%d, peakDirection=%s, grip=%s}",
                         index, peakDirection, grip);
  }

  public static final Creator CREATOR =
      new Creator() {
        @Override
        public Antenna createFromParcel(Parcel source) {
          return new Antenna(source);
        }

        @Override
        public Antenna[] newArray(int size) {
          return new Antenna[size];
        }
      };

  public enum Grip {
    NORMAL_LEFT_HAND(0),
    NORMAL_RIGHT_HAND(1),
    UPSIDE_DOWN_LEFT_HAND(2),
    UPSIDE_DOWN_RIGHT_HAND(3);

    public final int id;

    Grip(int id) {
      this.id = id;
    }

    /**
     * The ids are the values sent over the wire, so renumbering a constant changes how existing
     * parcels decode.
     */
    public static Grip of(int id) {
      for (Grip grip : Grip.values()) {
        if (grip.id == id) {
          return grip;
        }
      }
      throw new IllegalArgumentException(String.format("%d is not an id of Grip.", id));
    }
  }
}
