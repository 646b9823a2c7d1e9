/*
 * Callback receiving one int; ISatellite uses it for both error and state callbacks.
 */
package com.google.android.satellite.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IIntegerConsumer extends IInterface {
    void accept(int result) throws RemoteException;
}
