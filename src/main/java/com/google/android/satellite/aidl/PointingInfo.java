/*
 * Carries a satellite's azimuth and elevation across a Binder parcel as two floats. CREATOR builds
 * instances through the parcel constructor, which must read in the same order writeToParcel
 * writes, because both fields are floats and a swapped order would still parse.
 */
package com.google.android.satellite.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** The satellite position reported by the vendor satellite modem service. */
public class PointingInfo implements Parcelable {
    public float satelliteAzimuth;
    public float satelliteElevation;

    public PointingInfo() {}

    /**
     * Reads in the order writeToParcel writes: azimuth, then elevation.
     */
    PointingInfo(Parcel in) {
        satelliteAzimuth = in.readFloat();
        satelliteElevation = in.readFloat();
    }

    public static final Creator<PointingInfo> CREATOR = new Creator<PointingInfo>() {
        public PointingInfo createFromParcel(Parcel in) {
            return new PointingInfo(in);
        }

        public PointingInfo[] newArray(int size) {
            return new PointingInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(satelliteAzimuth);
        out.writeFloat(satelliteElevation);
    }
}
