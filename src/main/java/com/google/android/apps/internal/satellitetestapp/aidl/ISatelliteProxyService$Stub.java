/*
 * Converts a raw IBinder into an ISatelliteProxyService. Null stays null, a same-process object
 * attached under DESCRIPTOR is returned directly, and any other binder is wrapped in a
 * transaction-sending proxy.
 */
package com.google.android.apps.internal.satellitetestapp.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ISatelliteProxyService$Stub extends Binder implements ISatelliteProxyService {

    public static ISatelliteProxyService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface(ISatelliteProxyService.DESCRIPTOR);
        if (iin != null && (iin instanceof ISatelliteProxyService)) {
            return (ISatelliteProxyService) iin;
        }
        return new ISatelliteProxyService$Stub$Proxy(binder);
    }
}
