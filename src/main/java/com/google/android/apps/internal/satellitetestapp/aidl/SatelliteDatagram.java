/*
 * Parcelable wrapper around a datagram's raw bytes. writeToParcel and the Parcel constructor used
 * by CREATOR must handle exactly one byte array in the same order so the object survives a binder
 * call.
 */
package com.google.android.apps.internal.satellitetestapp.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class SatelliteDatagram implements Parcelable {
  public byte[] data;

  public SatelliteDatagram() {}

  SatelliteDatagram(Parcel in) {
    this.data = in.createByteArray();
  }

  public static final Creator<SatelliteDatagram> CREATOR = new Creator<SatelliteDatagram>() {
        public SatelliteDatagram createFromParcel(Parcel in) {
            return new SatelliteDatagram(in);
        }
        public SatelliteDatagram[] newArray(int size) {
            return new SatelliteDatagram[size];
        }
    };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // A null array is written as a null marker, and createByteArray then returns null.
    out.writeByteArray(data);
  }
}
