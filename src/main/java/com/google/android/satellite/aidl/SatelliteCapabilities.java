/*
 * Carries the vendor modem's capabilities across a Binder parcel: supported radio technologies,
 * whether pointing is required, the largest outgoing datagram, and antenna positions as two
 * parallel arrays. CREATOR calls the parcel constructor, and that constructor and writeToParcel
 * share one field order, so a new field must go at the same position in both.
 */
package com.google.android.satellite.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.satellite.AntennaPosition;

/** The satellite capabilities reported by the vendor satellite modem service. */
public class SatelliteCapabilities implements Parcelable {
    public int[] supportedRadioTechnologies;
    public boolean isPointingRequired;
    public int maxBytesPerOutgoingDatagram;
    // antennaPositionValues[i] is the position for the key antennaPositionKeys[i].
    public int[] antennaPositionKeys;
    /**
     * Each array is written and read on its own, so keeping them pairable depends on the writer
     * giving both the same length.
     */
    public AntennaPosition[] antennaPositionValues;

    public SatelliteCapabilities() {}

    /**
     * Reads the fields in the order writeToParcel writes them. The arrays may be null.
     */
    SatelliteCapabilities(Parcel in) {
        supportedRadioTechnologies = in.createIntArray();
        isPointingRequired = in.readBoolean();
        maxBytesPerOutgoingDatagram = in.readInt();
        antennaPositionKeys = in.createIntArray();
        antennaPositionValues = in.createTypedArray(AntennaPosition.CREATOR);
    }

    public static final Creator<SatelliteCapabilities> CREATOR =
            new Creator<SatelliteCapabilities>() {
        public SatelliteCapabilities createFromParcel(Parcel in) {
            return new SatelliteCapabilities(in);
        }

        public SatelliteCapabilities[] newArray(int size) {
            return new SatelliteCapabilities[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeIntArray(supportedRadioTechnologies);
        out.writeBoolean(isPointingRequired);
        out.writeInt(maxBytesPerOutgoingDatagram);
        out.writeIntArray(antennaPositionKeys);
        // writeTypedArray hands flags to each AntennaPosition's own writeToParcel, and
        // createTypedArray with AntennaPosition.CREATOR rebuilds them on the reading side.
        out.writeTypedArray(antennaPositionValues, flags);
    }
}
