/*
 * Receives an NtnSignalStrength over Binder and forwards it to accept. The constructor attaches
 * this object under the interface descriptor, and for transaction code 1 onTransact rebuilds the
 * value through NtnSignalStrength.CREATOR before calling accept.
 */
package com.google.android.satellite.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public abstract class INtnSignalStrengthConsumer$Stub extends Binder implements INtnSignalStrengthConsumer {
    public INtnSignalStrengthConsumer$Stub() {
        attachInterface(this, "com.google.android.satellite.aidl.INtnSignalStrengthConsumer");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) {
        try {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                parcel.enforceInterface("com.google.android.satellite.aidl.INtnSignalStrengthConsumer");
            }
            if (code == 1) {
                // readTypedObject first reads a presence marker, so a sender that wrote null
                // yields null here and accept must tolerate it.
                NtnSignalStrength strength = parcel.readTypedObject(NtnSignalStrength.CREATOR);
                parcel.enforceNoDataAvail();
                accept(strength);
                return true;
            }
            return super.onTransact(code, parcel, reply, flags);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
