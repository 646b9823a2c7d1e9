/*
 * Receives listener events over Binder and dispatches each to the matching ISatelliteListener
 * method. onTransact verifies the interface token and answers the descriptor query. It then
 * switches on codes 1 to 11, reading each event's arguments from the parcel in the order the
 * sender wrote them before calling the method. Unknown codes fall through to Binder's default
 * handling; throwables leave unchecked through rethrowUnchecked. Subclasses implement the eleven
 * callbacks, and the object is its own binder.
 */
package com.google.android.satellite.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public abstract class ISatelliteListener$Stub extends Binder implements ISatelliteListener {
    public ISatelliteListener$Stub() {
        attachInterface(this, "com.google.android.satellite.aidl.ISatelliteListener");
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        try {
            // Every event code here falls in this range, so each must come with the matching token
            // or enforceInterface rejects it before dispatch.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.google.android.satellite.aidl.ISatelliteListener");
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("com.google.android.satellite.aidl.ISatelliteListener");
                return true;
            }
            switch (code) {
                case 1:
                    // Read order matters: the datagram comes first, then the pending count,
                    // matching the parameter order of onSatelliteDatagramReceived. Reading them
                    // the other way round would misinterpret the bytes.
                    SatelliteDatagram datagram = data.readTypedObject(SatelliteDatagram.CREATOR);
                    int pendingCount = data.readInt();
                    data.enforceNoDataAvail();
                    onSatelliteDatagramReceived(datagram, pendingCount);
                    return true;
                case 2:
                    // No arguments are read for this event, so control goes straight to the
                    // method.
                    onPendingDatagrams();
                    return true;
                case 3:
                    PointingInfo pointingInfo = data.readTypedObject(PointingInfo.CREATOR);
                    data.enforceNoDataAvail();
                    onSatellitePositionChanged(pointingInfo);
                    return true;
                case 4:
                    int modemState = data.readInt();
                    data.enforceNoDataAvail();
                    onSatelliteModemStateChanged(modemState);
                    return true;
                case 5:
                    NtnSignalStrength signalStrength = data.readTypedObject(NtnSignalStrength.CREATOR);
                    data.enforceNoDataAvail();
                    onNtnSignalStrengthChanged(signalStrength);
                    return true;
                case 6:
                    SatelliteCapabilities capabilities = data.readTypedObject(SatelliteCapabilities.CREATOR);
                    data.enforceNoDataAvail();
                    onSatelliteCapabilitiesChanged(capabilities);
                    return true;
                case 7:
                    boolean supported = data.readBoolean();
                    data.enforceNoDataAvail();
                    onSatelliteSupportedStateChanged(supported);
                    return true;
                case 8:
                    int causeCode = data.readInt();
                    data.enforceNoDataAvail();
                    onRegistrationFailure(causeCode);
                    return true;
                case 9:
                    boolean available = data.readBoolean();
                    data.enforceNoDataAvail();
                    onTerrestrialNetworkAvailableChanged(available);
                    return true;
                case 10:
                    String jsonMetrics = data.readString();
                    data.enforceNoDataAvail();
                    onModemMetricUpdate(jsonMetrics);
                    return true;
                case 11:
                    // Two ints are read in sequence, the first becoming metricType and the second
                    // metricValue, so the sender must write them in that order.
                    int metricType = data.readInt();
                    int metricValue = data.readInt();
                    data.enforceNoDataAvail();
                    onModemMetricEvent(metricType, metricValue);
                    return true;
                default:
                    // Codes outside 1 to 11, other than the descriptor query, are left to Binder's
                    // base handling.
                    return super.onTransact(code, data, reply, flags);
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
