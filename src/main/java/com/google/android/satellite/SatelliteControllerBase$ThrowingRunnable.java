/*
 * Lets executor tasks make framework binder calls that throw RemoteException: run() calls
 * runOrThrow and logs such an exception instead of propagating it.
 */
package com.google.android.satellite;

import android.os.RemoteException;

//THREAD UTILITY
interface SatelliteControllerBase$ThrowingRunnable extends Runnable {
    /**
     * Interface used to define a runnable that throws
     * {@link android.os.RemoteException}
     */
    void runOrThrow() throws RemoteException;

    @Override
    default void run() {
        try {
            runOrThrow();
        } catch (RemoteException e) {
            SatelliteControllerBase.loge("RemoteException: error=" + e.getMessage());
        }
    }
}
