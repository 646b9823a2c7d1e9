/*
 * Carries the modem settings for the current satellite across binder as a Parcelable. Its only
 * constructor reads from a Parcel, so instances are rebuilt through CREATOR, as when a reply or
 * listener transaction is unpacked. writeToParcel writes the satellite code, band, earfcns and
 * antennas in that order, and readFromParcel must read them in the same order.
 */
package com.google.android.apps.scone.satellite.configservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SatelliteModemConfig implements Parcelable {
  public String satelliteCode;
  public int band;
  public List earfcns;
  public List antennas;

  SatelliteModemConfig(Parcel source) {
    readFromParcel(source);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(satelliteCode);
    dest.writeInt(band);
    dest.writeList(earfcns);
    dest.writeList(antennas);
  }

  public void readFromParcel(Parcel source) {
    satelliteCode = source.readString();
    band = source.readInt();
    // Fresh lists are made before filling, so reading into an existing instance replaces its old
    // entries instead of appending to them.
    earfcns = new ArrayList<>();
    source.readList(earfcns, int.class.getClassLoader());
    antennas = new ArrayList<>();
    source.readList(antennas, int.class.getClassLoader());
  }

  @Override
  public String toString() {
    return String.format(
        Locale.ENGLISH,
        "SatelliteModemConfig{satelliteCode=%s, band=%d, earfcns=%s, antennas=%s}",
        satelliteCode, band, earfcns, antennas);
  }

  public static final Creator CREATOR =
      new Creator() {
        @Override
        public SatelliteModemConfig createFromParcel(Parcel source) {
          return new SatelliteModemConfig(source);
        }

        @Override
        public SatelliteModemConfig[] newArray(int size) {
          return new SatelliteModemConfig[size];
        }
      };
}
