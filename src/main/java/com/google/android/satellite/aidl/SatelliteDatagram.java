/*
 * Carries one byte array as a Parcelable: writeToParcel writes it, and CREATOR rebuilds it through
 * the Parcel constructor.
 */
package com.google.android.satellite.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** A datagram sent to or received from the vendor satellite modem service. */
public class SatelliteDatagram implements Parcelable {
    public byte[] data;

    public SatelliteDatagram() {}

    SatelliteDatagram(Parcel in) {
        data = in.createByteArray();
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
        // Parcel writes a null array as a length marker, so createByteArray reads null data back
        // as null and an empty array back as empty.
        out.writeByteArray(data);
    }
}
