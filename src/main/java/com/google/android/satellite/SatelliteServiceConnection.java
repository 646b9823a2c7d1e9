/*
 * Receives bind callbacks for VendorServiceManager. On connect it installs the proxy and a death
 * link on that manager's fields, notifies its listener and posts BIND_SUCCESS; on disconnect it
 * posts UNBIND_UNEXCEPTED.
 */
package com.google.android.satellite;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.satellite.aidl.ISatellite;

/**
 * Connection to the vendor SatelliteServiceImpl service, used by {@link VendorServiceManager}.
 */
final class SatelliteServiceConnection implements ServiceConnection {

    final VendorServiceManager manager;

    SatelliteServiceConnection(VendorServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        manager.plogd("Service " + className +
                " for SatelliteServiceImpl service is connected.");

        manager.mSatelliteProxyService = ISatellite.Stub.asInterface(binder);
        manager.mDeathRecipient = new ServiceDeathRecipient(manager, className);
        try {
            // If linking fails, binderDied runs at once and the method returns before the listener
            // is told or BIND_SUCCESS resets the retry count.
            manager.mDeathRecipient.linkToDeath(binder);
        } catch (RemoteException e) {
            manager.mDeathRecipient.binderDied();
            manager.plogd("RemoteException " + e);
            return;
        }

        manager.mProxyServiceListener.onVendorServiceBound();

        manager.mHandler.sendEmptyMessage(VendorServiceManager.BIND_SUCCESS);
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        manager.plogd("Service " + className +
                " is now disconnected.");
        // This only resets the retry count; the proxy field is kept until unbindService, while
        // isServiceConnected already sees the dead binder.
        manager.mHandler.sendEmptyMessage(VendorServiceManager.UNBIND_UNEXCEPTED);
    }
}
