/*
 * Callback the service invokes to hand a received datagram to the client; DESCRIPTOR identifies
 * this interface in transactions.
 */
package com.google.android.apps.internal.satellitetestapp.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISatelliteProxyServiceListener extends IInterface {
  public void onSatelliteDatagramReceived(SatelliteDatagram datagram) throws RemoteException;

  public static final String DESCRIPTOR = "com.google.android.apps.internal.satellitetestapp.aidl.ISatelliteProxyServiceListener";
}
