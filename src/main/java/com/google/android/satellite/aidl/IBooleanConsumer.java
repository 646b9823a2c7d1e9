/*
 * Callback that receives a single boolean result from another process.
 */
package com.google.android.satellite.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IBooleanConsumer extends IInterface {
    void accept(boolean result) throws RemoteException;
}
