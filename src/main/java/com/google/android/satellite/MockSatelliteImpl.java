/*
 * Simulates a satellite modem for the framework by answering its requests with delayed callbacks
 * and relaying datagrams through a proxy service. Requests post event codes or runnables to a
 * SatelliteMockHandler, which later calls the ISatelliteListener or the caller's consumer.
 * Outgoing datagrams also go to the proxy service when it is bound, and datagrams from the proxy
 * come back through PssSatelliteProxyListener. Both nested classes read mListener directly, so it
 * should be set before the first delayed event is delivered.
 */
package com.google.android.satellite;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.telephony.satellite.stub.SatelliteResult;
import android.util.Log;

import com.google.android.apps.internal.satellitetestapp.client.SatelliteProxyManager;
import com.google.android.satellite.aidl.IIntegerConsumer;
import com.google.android.satellite.aidl.ISatelliteListener;
import com.google.android.satellite.aidl.SatelliteDatagram;
import com.google.android.satellite.aidl.SatelliteModemEnableRequestAttributes;

import java.util.Arrays;

public class MockSatelliteImpl {
    private final SatelliteProxyManager mSatelliteProxyManager;
    ISatelliteListener mListener;
    final MockSatelliteImpl$MockSatelliteListener mMockSatelliteListener;

    /**
     * Event codes 100 to 104 are sent as msg.what to the handler. They must stay distinct for its
     * switch to tell them apart.
     */
    static final int EVENT_MSG_BASE = 100;
    static final int EVENT_SEND_SATELLITE_DATAGRAM = EVENT_MSG_BASE;
    static final int EVENT_REQUEST_SATELLITE_ENABLED = EVENT_MSG_BASE + 1;
    static final int EVENT_REQUEST_SATELLITE_DISABLED = EVENT_MSG_BASE + 2;
    static final int EVENT_START_SENDING_NTN_SIGNAL_STRENGTH = EVENT_MSG_BASE + 3;
    static final int EVENT_SATELLITE_DATAGRAM_RECEIVED = EVENT_MSG_BASE + 4;
    /**
     * Modem state values passed to onSatelliteModemStateChanged for enabled (7) and disabled (4)
     * requests.
     */
    static final int MODEM_SATELLITE_STATE_IDLE = 4;
    static final int MODEM_SATELLITE_STATE_IN_SERVICE = 7;
    /**
     * Used as the delay for both the enable and the disable response, not only for turning off.
     */
    static final long TIME_LATENCY_IN_MILLIS_ENABLE_OFF = 3000L;
    static final int TEST_NTN_SIGNAL_STRENGTH = 4;
    final MockSatelliteImpl$SatelliteMockHandler mSatelliteMockHandler;

    public MockSatelliteImpl(Context context, MockSatelliteImpl$MockSatelliteListener listener) {
        this(context, listener, null);
    }

    public MockSatelliteImpl(
            Context context, MockSatelliteImpl$MockSatelliteListener listener, Looper looper) {
        logd("MockSatelliteImpl");
        // With a caller-given looper, events run there. Otherwise the handler is created by name
        // from this class's simple name.
        mSatelliteMockHandler =
                (looper != null)
                        ? new MockSatelliteImpl$SatelliteMockHandler(this, looper)
                        : new MockSatelliteImpl$SatelliteMockHandler(this,
                                MockSatelliteImpl.class.getSimpleName());
        mSatelliteProxyManager = new SatelliteProxyManager(context,
                new MockSatelliteImpl$PssSatelliteProxyListener(this), 0);
        mMockSatelliteListener = listener;
    }

    public void destroy() {
        // After destroy, bindProxyService can reconnect the proxy, but nothing here restarts the
        // handler's looper.
        mSatelliteMockHandler.getLooper().quitSafely();
        mSatelliteProxyManager.disConnect();
    }

    public void bindProxyService() {
        mSatelliteProxyManager.connect();
    }

    public void setSatelliteListener(ISatelliteListener listener) {
        logd("setSatelliteListener");
        mListener = listener;
    }

    public void requestSatelliteEnabled(
            SatelliteModemEnableRequestAttributes attributes, IIntegerConsumer consumer) {
        logd("requestSatelliteEnabled");
        // Binds lazily so the first enable request also connects the proxy. The state change below
        // is posted whether or not binding has finished.
        if (!mSatelliteProxyManager.isServiceReady()) {
            bindProxyService();
        }

        /**
         * When request is for Enabled, post EVENT_REQUEST_SATELLITE_ENABLED event to the mock
         * thread after 3 seconds.
         * When request is for Disable, post EVENT_REQUEST_SATELLITE_DISABLED event to the mock
         * thread after 3 seconds.
         * In demo mode, no state change is posted.
         */
        if (!attributes.isDemoMode && attributes.isEnabled) {
            // Example: isDemoMode false and isEnabled true posts code 101, which reports state 7
            // after 3000 ms. isEnabled false posts 102 and reports state 4. Demo mode posts
            // nothing.
            mSatelliteMockHandler.sendEmptyMessageDelayed(
                    EVENT_REQUEST_SATELLITE_ENABLED, TIME_LATENCY_IN_MILLIS_ENABLE_OFF);
        } else if (!attributes.isDemoMode) {
            mSatelliteMockHandler.sendEmptyMessageDelayed(
                    EVENT_REQUEST_SATELLITE_DISABLED, TIME_LATENCY_IN_MILLIS_ENABLE_OFF);
        }
    }

    public void sendSatelliteDatagram(
            SatelliteDatagram datagram, boolean emergency, IIntegerConsumer consumer) {
        logd("sendSatelliteDatagram");

        // Success is reported to the caller's consumer 1000 ms later, regardless of whether the
        // proxy received the datagram.
        Runnable delayedEventRunnable =
                () -> {
                    try {
                        consumer.accept(SatelliteResult.SATELLITE_RESULT_SUCCESS);
                    } catch (RemoteException e) {
                        logw("RemoteException: error=" + e.getMessage());
                    }
                };
        Message msg =
                mSatelliteMockHandler
                        .obtainMessage(EVENT_SEND_SATELLITE_DATAGRAM, delayedEventRunnable);
        mSatelliteMockHandler.sendMessageDelayed(msg, /* delayMillis= */ 1000);

        com.google.android.apps.internal.satellitetestapp.aidl.SatelliteDatagram
                proxySatelliteDatagram =
                new com.google.android.apps.internal.satellitetestapp.aidl.SatelliteDatagram();
        // A null datagram still yields a proxy datagram with no data copied, and that is sent if
        // the proxy is bound.
        if (datagram != null) {
            proxySatelliteDatagram.data = Arrays.copyOf(datagram.data, datagram.data.length);
        }

        if (mSatelliteProxyManager.isServiceReady()) {
            /** Send the datagram to Pss Satellite Proxy Service. */
            mSatelliteProxyManager.sendDatagram(proxySatelliteDatagram);
        } else {
            logd("SatelliteProxyManager is not bound, Datagram not sent to proxyService");
        }
    }

    public void startSendingNtnSignalStrength(IIntegerConsumer callback) {
        logd("startSendingNtnSignalStrength");
        /**
         * When requested to start sending NtnSignalStrength, post
         * EVENT_START_SENDING_NTN_SIGNAL_STRENGTH event to the mock thread after 6 seconds.
         */
        mSatelliteMockHandler.sendEmptyMessageDelayed(EVENT_START_SENDING_NTN_SIGNAL_STRENGTH, 6000);
    }

    /**
     * Both log helpers use the tag MockSatelliteImpl and are static so the nested listener and
     * handler classes can call them.
     */
    static void logd(String message) {
        Log.d("MockSatelliteImpl", message);
    }

    static void logw(String message) {
        Log.w("MockSatelliteImpl", message);
    }
}
