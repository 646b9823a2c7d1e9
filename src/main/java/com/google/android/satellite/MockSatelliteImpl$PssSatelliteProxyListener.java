/*
 * Receives callbacks from the satellite proxy service and forwards them into MockSatelliteImpl.
 * Incoming datagrams are copied into the framework AIDL datagram type and handed to the mock
 * handler as a delayed runnable. Connection changes go straight to the mock's bound and died
 * callbacks. It holds no state of its own beyond the owning MockSatelliteImpl, whose handler and
 * listeners it uses.
 */
package com.google.android.satellite;

import android.os.Message;
import android.os.RemoteException;

import com.google.android.apps.internal.satellitetestapp.aidl.SatelliteDatagram;
import com.google.android.apps.internal.satellitetestapp.client.SatelliteProxyServiceListener;

import java.util.Arrays;

class MockSatelliteImpl$PssSatelliteProxyListener implements SatelliteProxyServiceListener {

    @Override
    public void onSatelliteDatagramReceived(SatelliteDatagram datagram) {
        MockSatelliteImpl.logd(
                (new StringBuilder())
                        .append("PssSatelliteProxyListener:onSatelliteDatagramReceived:")
                        .append(datagram).toString());

        com.google.android.satellite.aidl.SatelliteDatagram aidlDatagram = new com.google.android.satellite.aidl.SatelliteDatagram();
        if (datagram != null) {
            // Copies the bytes so the queued event does not share the proxy's array. A null
            // datagram skips both the copy and the event, so nothing reaches the framework.
            aidlDatagram.data = Arrays.copyOf(datagram.data, datagram.data.length);
            Runnable delayedEventRunnable = ()
                    -> {
                try {
                    MockSatelliteImpl.logd((new StringBuilder())
                            .append("PssSatelliteProxyListener:onSatelliteDatagramRecei")
                            .append("ved:send to FWK").toString());
                    // This runs on the handler's thread about 1000 ms after receipt. The pending
                    // count is always 0.
                    mockSatelliteImpl.mListener.onSatelliteDatagramReceived(aidlDatagram, 0);
                } catch (RemoteException e) {
                    MockSatelliteImpl.logw((new StringBuilder())
                            .append("RemoteException: error=").append(e.getMessage()).toString());
                }
            };
            // Tagged with EVENT_SATELLITE_DATAGRAM_RECEIVED, which the handler answers by running
            // this runnable.
            Message msg = mockSatelliteImpl.mSatelliteMockHandler.obtainMessage(
                    MockSatelliteImpl.EVENT_SATELLITE_DATAGRAM_RECEIVED, delayedEventRunnable);
            mockSatelliteImpl.mSatelliteMockHandler.sendMessageDelayed(msg, 1000L);
        }
    }

    @Override
    public void onConnected() {
        MockSatelliteImpl.logd("PssSatelliteProxyListener:onConnected");
        // A proxy connection is reported upward as the mock service being bound, and a
        // disconnection below as the mock service having died.
        mockSatelliteImpl.mMockSatelliteListener.onMockServiceBound();
    }

    @Override
    public void onDisconnected() {
        MockSatelliteImpl.logd("PssSatelliteProxyListener:onDisconnected");
        mockSatelliteImpl.mMockSatelliteListener.onMockServiceDied();
    }

    MockSatelliteImpl$PssSatelliteProxyListener(MockSatelliteImpl satelliteimpl) {
        super();
        mockSatelliteImpl = satelliteimpl;
    }

    final MockSatelliteImpl mockSatelliteImpl;
}
