/*
 * Stand-in for the vendor's satellite modem service (a device: it cannot be had here). It lives in
 * this process, answers each ISatellite request from its own state and pushes events to the
 * listener it was given. Calls are one-way as through the binder: each is answered later, on the
 * main looper. Tests and the example register it with the host for the vendor's intent.
 */
package com.google.android.satellite.standin;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.satellite.aidl.IBooleanConsumer;
import com.google.android.satellite.aidl.IIntegerConsumer;
import com.google.android.satellite.aidl.INtnSignalStrengthConsumer;
import com.google.android.satellite.aidl.ISatellite$Stub;
import com.google.android.satellite.aidl.ISatelliteListener;
import com.google.android.satellite.aidl.NtnSignalStrength;
import com.google.android.satellite.aidl.SatelliteDatagram;
import com.google.android.satellite.aidl.SatelliteModemEnableRequestAttributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VendorSatelliteService extends ISatellite$Stub {
    public static final int STATE_OFF = 4;
    public static final int STATE_NOT_CONNECTED = 6;

    public ISatelliteListener listener;
    public boolean providerCreated;
    public boolean enabled;
    public boolean suspended;
    public boolean listening;
    public boolean terrestrialScanEnabled;
    public boolean reportingSignalStrength;
    public int modemState = STATE_OFF;
    public int signalStrengthLevel;
    /** The error that the next enable or disable request answers with; 0 means it succeeds. */
    public int enableError;
    public SatelliteModemEnableRequestAttributes lastEnableRequest;
    public String iccId;
    public int phoneId;
    public String niddApn;
    public int band;
    public int scanTimerMillis;
    public int[] earfcns;
    public int[] antennas;
    public String satelliteCode;
    public double latitude;
    public double longitude;
    public double altitude;
    public int sarRuleCode;
    public List<String> carrierPlmns;
    public List<String> allPlmns;
    public final Set<Integer> carriersEnabled = new HashSet<>();
    public final List<byte[]> sentDatagrams = new ArrayList<>();
    public final List<Integer> metricRequests = new ArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** One request or event of the modem. */
    interface Work {
        void run() throws RemoteException;
    }

    public VendorSatelliteService() {
        attachInterface(this, "com.google.android.satellite.aidl.ISatellite");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void createSatelliteServiceProvider() {
        later(() -> providerCreated = true);
    }

    @Override
    public void setSatelliteListener(ISatelliteListener satelliteListener) {
        later(() -> listener = satelliteListener);
    }

    @Override
    public void requestSatelliteEnabled(SatelliteModemEnableRequestAttributes attributes,
            IIntegerConsumer callback) {
        later(() -> {
            lastEnableRequest = attributes;
            if (enableError == 0) {
                enabled = attributes.isEnabled;
                changeModemState(enabled ? STATE_NOT_CONNECTED : STATE_OFF);
            }
            callback.accept(enableError);
        });
    }

    @Override
    public void requestIsSatelliteEnabled(IIntegerConsumer error, IBooleanConsumer callback) {
        later(() -> callback.accept(enabled));
    }

    @Override
    public void requestSatelliteModemState(IIntegerConsumer error, IIntegerConsumer callback) {
        later(() -> callback.accept(modemState));
    }

    @Override
    public void requestSignalStrength(IIntegerConsumer error, INtnSignalStrengthConsumer callback) {
        later(() -> callback.accept(signalStrength()));
    }

    @Override
    public void startSendingNtnSignalStrength(IIntegerConsumer callback) {
        later(() -> {
            reportingSignalStrength = true;
            callback.accept(0);
            if (listener != null) {
                listener.onNtnSignalStrengthChanged(signalStrength());
            }
        });
    }

    @Override
    public void stopSendingNtnSignalStrength(IIntegerConsumer callback) {
        later(() -> {
            reportingSignalStrength = false;
            callback.accept(0);
        });
    }

    @Override
    public void requestSatelliteListeningEnabled(boolean enable, int timeout,
            IIntegerConsumer callback) {
        later(() -> {
            listening = enable;
            callback.accept(0);
        });
    }

    @Override
    public void requestSatelliteSuspended(boolean suspend, IIntegerConsumer callback) {
        later(() -> {
            suspended = suspend;
            callback.accept(0);
        });
    }

    @Override
    public void enableTerrestrialNetworkScanWhileSatelliteModeIsOn(boolean enable,
            IIntegerConsumer callback) {
        later(() -> {
            terrestrialScanEnabled = enable;
            callback.accept(0);
        });
    }

    /** A datagram goes out only while the modem is enabled; otherwise the send fails with 1. */
    @Override
    public void sendSatelliteDatagram(SatelliteDatagram datagram, boolean emergency,
            IIntegerConsumer callback) {
        later(() -> {
            if (enabled) {
                sentDatagrams.add(datagram.data);
            }
            callback.accept(enabled ? 0 : 1);
        });
    }

    @Override
    public void abortSendingSatelliteDatagrams(IIntegerConsumer callback) {
        later(() -> callback.accept(0));
    }

    @Override
    public void setSatellitePlmn(int slot, List carrierPlmnList, List allPlmnList,
            IIntegerConsumer callback) {
        later(() -> {
            carrierPlmns = carrierPlmnList;
            allPlmns = allPlmnList;
            callback.accept(0);
        });
    }

    @Override
    public void setSatelliteEnabledForCarrier(int slot, boolean enable, IIntegerConsumer callback) {
        later(() -> {
            if (enable) {
                carriersEnabled.add(slot);
            } else {
                carriersEnabled.remove(slot);
            }
            callback.accept(0);
        });
    }

    @Override
    public void requestIsSatelliteEnabledForCarrier(int slot, IIntegerConsumer error,
            IBooleanConsumer callback) {
        later(() -> callback.accept(carriersEnabled.contains(slot)));
    }

    @Override
    public void requestOneShotModemMetric(boolean enable, int transactionId) {
        later(() -> metricRequests.add(transactionId));
    }

    @Override
    public void updateCurrentSatelliteConfig(int configBand, int earfcnScanTimerMillis,
            int[] configEarfcns, int[] configAntennas, String code, double lat, double lon,
            double alt, long locationTime, int sarRule, IBooleanConsumer callback) {
        later(() -> {
            band = configBand;
            scanTimerMillis = earfcnScanTimerMillis;
            earfcns = configEarfcns;
            antennas = configAntennas;
            satelliteCode = code;
            latitude = lat;
            longitude = lon;
            altitude = alt;
            sarRuleCode = sarRule;
            callback.accept(true);
        });
    }

    @Override
    public void updateSatelliteNiddApn(String apn, IBooleanConsumer callback) {
        later(() -> {
            niddApn = apn;
            callback.accept(true);
        });
    }

    @Override
    public void updateSatellitePhoneId(String iccId, int phoneId, IBooleanConsumer callback) {
        later(() -> {
            this.iccId = iccId;
            this.phoneId = phoneId;
            callback.accept(true);
        });
    }

    /** The modem changes state on its own, e.g. when it finds the satellite. */
    public void setModemState(int state) {
        later(() -> changeModemState(state));
    }

    /** The modem receives a datagram from the satellite and hands it to its listener. */
    public void receiveDatagram(byte[] data, int pendingCount) {
        later(() -> {
            SatelliteDatagram datagram = new SatelliteDatagram();
            datagram.data = data;
            listener.onSatelliteDatagramReceived(datagram, pendingCount);
        });
    }

    private void changeModemState(int state) throws RemoteException {
        modemState = state;
        if (listener != null) {
            listener.onSatelliteModemStateChanged(state);
        }
    }

    private NtnSignalStrength signalStrength() {
        NtnSignalStrength strength = new NtnSignalStrength();
        strength.signalStrengthLevel = signalStrengthLevel;
        return strength;
    }

    private void later(Work work) {
        mHandler.post(() -> {
            try {
                work.run();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
