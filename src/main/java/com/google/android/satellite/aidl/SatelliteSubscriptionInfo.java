/*
 * Carries an ICCID string and a NIDD APN string across a Binder parcel, and travels inside
 * SatelliteModemEnableRequestAttributes as a typed object. The parcel constructor reads in the
 * order writeToParcel writes, and writeString and readString pass null through, so either field
 * may come back null.
 */
package com.google.android.satellite.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** The satellite subscription that an enable request is for. */
public class SatelliteSubscriptionInfo implements Parcelable {
    public String iccId;
    public String niddApn;

    public SatelliteSubscriptionInfo() {}

    SatelliteSubscriptionInfo(Parcel in) {
        iccId = in.readString();
        niddApn = in.readString();
    }

    public static final Creator<SatelliteSubscriptionInfo> CREATOR =
            new Creator<SatelliteSubscriptionInfo>() {
        public SatelliteSubscriptionInfo createFromParcel(Parcel in) {
            return new SatelliteSubscriptionInfo(in);
        }

        public SatelliteSubscriptionInfo[] newArray(int size) {
            return new SatelliteSubscriptionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(iccId);
        out.writeString(niddApn);
    }
}
