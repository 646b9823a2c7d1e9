package com.google.android.apps.internal.satellitetestapp.client;

import com.google.android.apps.internal.satellitetestapp.aidl.SatelliteDatagram;

/**
 * Callbacks from SatelliteProxyManager. onConnected fires after the listener registration with the
 * service has been attempted.
 */
public interface SatelliteProxyServiceListener {

  /** Called when connected with the service. */
  public void onConnected();

  /** Called when disconnected from the service. */
  public void onDisconnected();

  /** Called when receiving datagram from the satellite. */
  public void onSatelliteDatagramReceived(SatelliteDatagram datagram);
}
