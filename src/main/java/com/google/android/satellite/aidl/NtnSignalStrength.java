/*
 * Carries one NTN signal level across a Parcel: writeToParcel writes the single int, and CREATOR
 * rebuilds an instance through the package-private Parcel constructor, which reads it back.
 */
package com.google.android.satellite.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** The NTN signal strength level reported by the vendor satellite modem service. */
public class NtnSignalStrength implements Parcelable {
    public int signalStrengthLevel;

    public NtnSignalStrength() {}

    NtnSignalStrength(Parcel in) {
        signalStrengthLevel = in.readInt();
    }

    public static final Creator<NtnSignalStrength> CREATOR = new Creator<NtnSignalStrength>() {
        public NtnSignalStrength createFromParcel(Parcel in) {
            return new NtnSignalStrength(in);
        }

        public NtnSignalStrength[] newArray(int size) {
            return new NtnSignalStrength[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields must be written in the same order the Parcel constructor reads them, so any added
        // field needs both sides changed together.
        out.writeInt(signalStrengthLevel);
    }
}
