/*
 * Runs the mock's timed events on its looper. Each message code either runs the Runnable carried
 * in msg.obj or sends a fixed callback to MockSatelliteImpl's framework listener. Callers schedule
 * these messages with the delays defined here, and handleMessage is the only place they are acted
 * on.
 */
package com.google.android.satellite;

import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.google.android.satellite.aidl.NtnSignalStrength;

/** Class for providing satellite test cases */
final class SatelliteMockHandler extends MessageExecutor {

    static final int EVENT_SATELLITE_ENABLED_TRANSIT = 101;
    static final int EVENT_SATELLITE_DISABLED_TRANSIT = 102;
    static final int EVENT_NTN_SIGNAL_STRENGTH_CHANGED = 103;
    /**
     * The datagram send and receive codes carry a Runnable in msg.obj. The other three are sent as
     * empty messages.
     */
    static final int EVENT_DATAGRAM_SEND_TRANSIT = 100;
    static final int EVENT_DATAGRAM_RECEIVE_TRANSIT = 104;

    /**
     * Delays in milliseconds, as passed to sendMessageDelayed.
     */
    static final long SATELLITE_DATAGRAM_SEND_TRANSIT_TIME = 1_000;
    static final long SATELLITE_DATAGRAM_RECEIVE_TRANSIT_TIME = 1_000;
    static final long SATELLITE_NTN_SIGNAL_STRENGTH_CHANGE_INTERVAL = 6_000;

    private final MockSatelliteImpl impl;

    SatelliteMockHandler(MockSatelliteImpl impl, String serviceName) {
        super(serviceName);
        this.impl = impl;
    }

    SatelliteMockHandler(MockSatelliteImpl impl, Looper looper) {
        super(looper);
        this.impl = impl;
    }

    @Override
    public void handleMessage(Message msg) {
        MockSatelliteImpl.logd("Handle msg:" + msg.what);
        Runnable rb = null;
        // msg.obj is cast only when it is present, and only the two datagram cases use it.
        if (msg.obj != null) {
            rb = (Runnable) msg.obj;
        }
        switch (msg.what) {
            case EVENT_DATAGRAM_SEND_TRANSIT:
                rb.run();
                break;

            // Each transition reports a fixed state value. A RemoteException is logged and the
            // event is not sent again.
            case EVENT_SATELLITE_ENABLED_TRANSIT:
                try {
                    // Modem state 7
                    impl.mListener.onSatelliteModemStateChanged(
                            MockSatelliteImpl.MODEM_SATELLITE_STATE_IN_SERVICE);
                } catch (RemoteException e) {
                    MockSatelliteImpl.logw("RemoteException: error=" + e.getMessage());
                }
                break;

            case EVENT_SATELLITE_DISABLED_TRANSIT:
                try {
                    // Modem state 4
                    impl.mListener.onSatelliteModemStateChanged(
                            MockSatelliteImpl.MODEM_SATELLITE_STATE_IDLE);
                } catch (RemoteException e) {
                    MockSatelliteImpl.logw("RemoteException: error=" + e.getMessage());
                }
                break;

            case EVENT_NTN_SIGNAL_STRENGTH_CHANGED:
                try {
                    // A new object is built for every report, with its level always set to 4.
                    NtnSignalStrength signalStrength = new AidlUtils.PixelNtnSignalStrength();
                    signalStrength.signalStrengthLevel = MockSatelliteImpl.TEST_NTN_SIGNAL_STRENGTH;
                    impl.mListener.onNtnSignalStrengthChanged(signalStrength);
                } catch (RemoteException e) {
                    MockSatelliteImpl.logw("RemoteException: error=" + e.getMessage());
                }
                break;

            case EVENT_DATAGRAM_RECEIVE_TRANSIT:
                rb.run();
                break;

            // Unknown codes are only logged.
            default:
                MockSatelliteImpl.logd("Handle msg:default");
        }
    }
}
