/*
 * Receiving end of the listener callback. A transaction from the service arrives at onTransact,
 * which checks the interface token and reads one datagram. It then hands the datagram to the
 * subclass's onSatelliteDatagramReceived.
 */
package com.google.android.apps.internal.satellitetestapp.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ISatelliteProxyServiceListener$Stub extends Binder implements ISatelliteProxyServiceListener {

    public ISatelliteProxyServiceListener$Stub() {
        // Attaching under DESCRIPTOR lets queryLocalInterface in the same process return this
        // object instead of a proxy.
        attachInterface(this, ISatelliteProxyServiceListener.DESCRIPTOR);
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes outside the user range skip the token check and fall through to Binder's default
        // handling.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(ISatelliteProxyServiceListener.DESCRIPTOR);
        }
        switch (code) {
            case 1:
                SatelliteDatagram datagram = data.readTypedObject(SatelliteDatagram.CREATOR);
                // Throws if bytes remain after the datagram, so a parcel with extra arguments is
                // rejected.
                data.enforceNoDataAvail();
                onSatelliteDatagramReceived(datagram);
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
