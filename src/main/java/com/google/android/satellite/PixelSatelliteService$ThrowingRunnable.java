package com.google.android.satellite;

import android.os.RemoteException;

/** Runnable whose body may throw RemoteException, which is logged instead of propagated. */
@FunctionalInterface
public interface PixelSatelliteService$ThrowingRunnable extends Runnable {
    void runOrThrow() throws RemoteException;

    @Override
    default void run() {
        try {
            runOrThrow();
        } catch (RemoteException exception) {
            PixelSatelliteService.loge("RemoteException: error=" + exception.getMessage());
        }
    }
}
