/*
 * Turns an IBinder into an ISatellite: null stays null, a local object that already implements
 * ISatellite is returned as is, and anything else is wrapped in a proxy.
 */
package com.google.android.satellite.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ISatellite$Stub extends Binder implements ISatellite {
    public static ISatellite asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queriedInterface = binder.queryLocalInterface("com.google.android.satellite.aidl.ISatellite");
        return (queriedInterface == null || !(queriedInterface instanceof ISatellite)) ? new ISatellite$Stub$Proxy(binder) : (ISatellite) queriedInterface;
    }
}
