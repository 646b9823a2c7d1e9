/*
 * Handles proxy-service events for MockSatelliteImpl and works directly on its package-private
 * fields. An incoming datagram is copied into the framework datagram type and delivered to the
 * framework listener after a delay on SatelliteMockHandler. Connect and disconnect notices go
 * straight to the MockSatelliteListener without passing through the handler.
 */
package com.google.android.satellite;

import android.os.Message;
import android.os.RemoteException;

import com.google.android.apps.internal.satellitetestapp.aidl.SatelliteDatagram;
import com.google.android.apps.internal.satellitetestapp.client.SatelliteProxyServiceListener;

import java.util.Arrays;

/** SatelliteProxyListener for SatelliteProxyService */
class PssSatelliteProxyListener implements SatelliteProxyServiceListener {
    private final MockSatelliteImpl impl;

    PssSatelliteProxyListener(MockSatelliteImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onSatelliteDatagramReceived(SatelliteDatagram proxyDatagram) {
        MockSatelliteImpl.logd("PssSatelliteProxyListener:onSatelliteDatagramReceived:" + proxyDatagram);
        com.google.android.satellite.aidl.SatelliteDatagram datagram =
                new com.google.android.satellite.aidl.SatelliteDatagram();
        // A null datagram is logged and dropped, and nothing is scheduled for it.
        if (proxyDatagram != null) {
            datagram.data = Arrays.copyOf(proxyDatagram.data, proxyDatagram.data.length);
            // Runs on the handler thread SATELLITE_DATAGRAM_RECEIVE_TRANSIT_TIME later and passes
            // 0 as the second argument. impl.mListener is read when the Runnable runs, not when
            // the datagram arrives.
            Runnable rb =
                    () -> {
                        try {
                            MockSatelliteImpl.logd(
                                    "PssSatelliteProxyListener:onSatelliteDatagramReceived:send to"
                                        + " FWK");
                            impl.mListener.onSatelliteDatagramReceived(datagram, 0);
                        } catch (RemoteException e) {
                            MockSatelliteImpl.logw("RemoteException: error=" + e.getMessage());
                        }
                    };

            Message msg =
                    impl.mSatelliteMockHandler.obtainMessage(
                            SatelliteMockHandler.EVENT_DATAGRAM_RECEIVE_TRANSIT, rb);
            impl.mSatelliteMockHandler.sendMessageDelayed(
                    msg, SatelliteMockHandler.SATELLITE_DATAGRAM_RECEIVE_TRANSIT_TIME);
        }
    }

    @Override
    public void onConnected() {
        MockSatelliteImpl.logd("PssSatelliteProxyListener:onConnected");
        impl.mMockSatelliteListener.onMockServiceBound();
    }

    @Override
    public void onDisconnected() {
        MockSatelliteImpl.logd("PssSatelliteProxyListener:onDisconnected");
        impl.mMockSatelliteListener.onMockServiceDied();
    }
}
