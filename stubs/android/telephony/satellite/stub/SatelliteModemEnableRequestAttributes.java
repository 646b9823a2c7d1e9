// Stand-in for the Android 16 framework class SatelliteModemEnableRequestAttributes, which
// SDK 35 lacks.
package android.telephony.satellite.stub;

import android.os.Parcel;
import android.os.Parcelable;

public class SatelliteModemEnableRequestAttributes implements Parcelable {
    public boolean isEnabled;
    public boolean isDemoMode;
    public boolean isEmergencyMode;
    // May be null. It travels with a presence marker, so null comes back as null.
    public SatelliteSubscriptionInfo satelliteSubscriptionInfo;

    public SatelliteModemEnableRequestAttributes() {}

    SatelliteModemEnableRequestAttributes(Parcel in) {
        isEnabled = in.readBoolean();
        isDemoMode = in.readBoolean();
        isEmergencyMode = in.readBoolean();
        satelliteSubscriptionInfo = in.readTypedObject(SatelliteSubscriptionInfo.CREATOR);
    }

    public static final Creator<SatelliteModemEnableRequestAttributes> CREATOR =
            new Creator<SatelliteModemEnableRequestAttributes>() {
        public SatelliteModemEnableRequestAttributes createFromParcel(Parcel in) {
            return new SatelliteModemEnableRequestAttributes(in);
        }

        public SatelliteModemEnableRequestAttributes[] newArray(int size) {
            return new SatelliteModemEnableRequestAttributes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The four fields are written with no leading size, unlike the AIDL-generated framework
        // parcelable, which writes its total size first and reads by that size.
        out.writeBoolean(isEnabled);
        out.writeBoolean(isDemoMode);
        out.writeBoolean(isEmergencyMode);
        out.writeTypedObject(satelliteSubscriptionInfo, flags);
    }
}
