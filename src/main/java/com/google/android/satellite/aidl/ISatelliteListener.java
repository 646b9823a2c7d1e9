/*
 * Lists the events a satellite service pushes to a registered listener, such as received datagrams
 * with a pending count, modem state and signal changes, capability updates and modem metrics.
 */
package com.google.android.satellite.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISatelliteListener extends IInterface {
    void onModemMetricEvent(int metricType, int metricValue);

    void onModemMetricUpdate(String jsonMetrics);

    void onNtnSignalStrengthChanged(NtnSignalStrength ntnSignalStrength) throws RemoteException;

    /**
     * Carries no arguments; the stub calls it without reading any payload.
     */
    void onPendingDatagrams();

    void onRegistrationFailure(int causeCode);

    void onSatelliteCapabilitiesChanged(SatelliteCapabilities capabilities);

    void onSatelliteDatagramReceived(SatelliteDatagram datagram, int pendingCount)
            throws RemoteException;

    void onSatelliteModemStateChanged(int state) throws RemoteException;

    void onSatellitePositionChanged(PointingInfo pointingInfo);

    void onSatelliteSupportedStateChanged(boolean supported);

    void onTerrestrialNetworkAvailableChanged(boolean available);
}
