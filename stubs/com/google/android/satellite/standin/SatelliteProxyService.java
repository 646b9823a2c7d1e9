/*
 * Stand-in for the satellite test app's proxy service (another app: it cannot be had here). It
 * lives in this process, keeps the listener that registers with it and the datagrams it is sent,
 * and hands datagrams "from the satellite" to that listener. Tests and the example register it
 * with the host for the test app's intent.
 */
package com.google.android.satellite.standin;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.apps.internal.satellitetestapp.aidl.ISatelliteProxyService;
import com.google.android.apps.internal.satellitetestapp.aidl.ISatelliteProxyService$Stub;
import com.google.android.apps.internal.satellitetestapp.aidl.ISatelliteProxyServiceListener;
import com.google.android.apps.internal.satellitetestapp.aidl.SatelliteDatagram;

import java.util.ArrayList;
import java.util.List;

public class SatelliteProxyService extends ISatelliteProxyService$Stub {
    public ISatelliteProxyServiceListener listener;
    public int listenerMask;
    public final List<byte[]> sentDatagrams = new ArrayList<>();

    public SatelliteProxyService() {
        attachInterface(this, ISatelliteProxyService.DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void registerListener(ISatelliteProxyServiceListener proxyListener, int mask) {
        listener = proxyListener;
        listenerMask = mask;
    }

    @Override
    public void sendDatagram(SatelliteDatagram datagram) {
        sentDatagrams.add(datagram.data);
    }

    /** A datagram arrives from the satellite and goes to the registered listener. */
    public void receiveDatagram(byte[] data) throws RemoteException {
        SatelliteDatagram datagram = new SatelliteDatagram();
        datagram.data = data;
        listener.onSatelliteDatagramReceived(datagram);
    }
}
