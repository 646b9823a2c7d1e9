/*
 * Client-side binder proxy that turns each ISatelliteProxyService call into a transaction on the
 * remote binder. Each method writes the interface token and its arguments into a pooled parcel,
 * then sends it with a fixed transaction code. It then rethrows any exception the remote side
 * recorded in the reply, and recycles both parcels in finally, even on failure.
 */
package com.google.android.apps.internal.satellitetestapp.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ISatelliteProxyService$Stub$Proxy implements ISatelliteProxyService {
    private IBinder mRemote;

    ISatelliteProxyService$Stub$Proxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.mRemote;
    }

    @Override // com.google.android.apps.internal.satellitetestapp.aidl.ISatelliteProxyService
    public void registerListener(ISatelliteProxyServiceListener listener, int mask)
            throws RemoteException {
        Parcel _data = Parcel.obtain(asBinder());
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ISatelliteProxyService.DESCRIPTOR);
            _data.writeStrongInterface(listener);
            _data.writeInt(mask);
            // Code 1 must match the receiving side's dispatch; flags 0 makes the call block until
            // the reply parcel is filled.
            this.mRemote.transact(1, _data, _reply, 0);
            // Rethrows an exception the service wrote into the reply, so remote failures surface
            // here as exceptions.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override // com.google.android.apps.internal.satellitetestapp.aidl.ISatelliteProxyService
    public void sendDatagram(SatelliteDatagram datagram) throws RemoteException {
        Parcel _data = Parcel.obtain(asBinder());
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ISatelliteProxyService.DESCRIPTOR);
            // Writes a null marker or the datagram's own parcel form, so a null datagram still
            // reaches the service.
            _data.writeTypedObject(datagram, 0);
            // Transaction code 3 is what the receiving side must map to sendDatagram.
            this.mRemote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
