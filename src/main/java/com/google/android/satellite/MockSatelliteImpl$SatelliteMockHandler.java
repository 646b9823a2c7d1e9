/*
 * Runs the mock satellite's delayed events, dispatching on the event code in msg.what. Two codes
 * carry a Runnable in msg.obj that is simply run. The enable, disable and signal-strength codes
 * build their callback to the framework listener here. Each callback's RemoteException is logged
 * as a warning instead of being thrown, so handleMessage returns normally.
 */
package com.google.android.satellite;

import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.google.android.satellite.aidl.NtnSignalStrength;

final class MockSatelliteImpl$SatelliteMockHandler extends MessageExecutor {
    @Override
    public void handleMessage(Message msg) {
        MockSatelliteImpl.logd((new StringBuilder()).append("Handle msg:")
                .append(msg.what).toString());
        // Only the two datagram events post a Runnable; for the other codes obj is null and this
        // stays null.
        Runnable delayedEventRunnable = msg.obj != null ? (Runnable) msg.obj : null;
        switch (msg.what) {
            case MockSatelliteImpl.EVENT_SEND_SATELLITE_DATAGRAM:
                delayedEventRunnable.run();
                break;
            case MockSatelliteImpl.EVENT_REQUEST_SATELLITE_ENABLED:
                try {
                    // An enable request, posted 3000 ms earlier, is answered by reporting the
                    // modem in service (state 7).
                    mockSatelliteImpl.mListener.onSatelliteModemStateChanged(
                            MockSatelliteImpl.MODEM_SATELLITE_STATE_IN_SERVICE);
                } catch (RemoteException e) {
                    MockSatelliteImpl.logw(
                            (new StringBuilder())
                                    .append("RemoteException: error=")
                                    .append(e.getMessage())
                                    .toString());
                }
                break;
            case MockSatelliteImpl.EVENT_REQUEST_SATELLITE_DISABLED:
                try {
                    mockSatelliteImpl.mListener.onSatelliteModemStateChanged(
                            MockSatelliteImpl.MODEM_SATELLITE_STATE_IDLE);
                } catch (RemoteException e) {
                    MockSatelliteImpl.logw((new StringBuilder())
                            .append("RemoteException: error=").append(e.getMessage()).toString());
                }
                break;
            case MockSatelliteImpl.EVENT_START_SENDING_NTN_SIGNAL_STRENGTH:
                try {
                    // Reports one fixed level of 4, wrapped in the Pixel-specific signal strength
                    // type. The event is not reposted, so this fires once per start request.
                    NtnSignalStrength ntnSignalStrength = new AidlUtils.PixelNtnSignalStrength();
                    ntnSignalStrength.signalStrengthLevel = MockSatelliteImpl.TEST_NTN_SIGNAL_STRENGTH;
                    mockSatelliteImpl.mListener.onNtnSignalStrengthChanged(ntnSignalStrength);
                } catch (RemoteException e) {
                    MockSatelliteImpl.logw((new StringBuilder())
                            .append("RemoteException: error=").append(e.getMessage()).toString());
                }
                break;
            case MockSatelliteImpl.EVENT_SATELLITE_DATAGRAM_RECEIVED:
                delayedEventRunnable.run();
                break;
            default:
                MockSatelliteImpl.logd("Handle msg:default");
                break;
        }
    }

    /**
     * Built either from a name or from an existing looper. MockSatelliteImpl uses the looper when
     * one is passed and otherwise uses its own simple class name.
     */
    MockSatelliteImpl$SatelliteMockHandler(MockSatelliteImpl satelliteImpl, String name) {
        super(name);
        mockSatelliteImpl = satelliteImpl;
    }

    MockSatelliteImpl$SatelliteMockHandler(MockSatelliteImpl satelliteImpl, Looper looper) {
        super(looper);
        mockSatelliteImpl = satelliteImpl;
    }

    final MockSatelliteImpl mockSatelliteImpl;
}
