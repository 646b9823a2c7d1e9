/*
 * Declares the two calls a client makes on the satellite proxy service; DESCRIPTOR is the token
 * every call's parcel carries and local lookups match.
 */
package com.google.android.apps.internal.satellitetestapp.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISatelliteProxyService extends IInterface {
  public void registerListener(ISatelliteProxyServiceListener listener, int mask)
      throws RemoteException;
  public void sendDatagram(SatelliteDatagram datagram) throws RemoteException;

  public static final String DESCRIPTOR =
      "com.google.android.apps.internal.satellitetestapp.aidl.ISatelliteProxyService";
}
