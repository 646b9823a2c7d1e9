/*
 * Declares the satellite service calls that a client makes through a binder. Callers reach a
 * remote service through ISatellite$Stub.asInterface. Its proxy packs each call's arguments in
 * declared order and sends the call one-way, so no method returns a value. Results and errors
 * travel back through the IIntegerConsumer, IBooleanConsumer, INtnSignalStrengthConsumer or
 * listener objects passed in.
 */
package com.google.android.satellite.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ISatellite extends IInterface {
    void abortSendingSatelliteDatagrams(IIntegerConsumer callback) throws RemoteException;

    void createSatelliteServiceProvider() throws RemoteException;

    void enableTerrestrialNetworkScanWhileSatelliteModeIsOn(boolean enable, IIntegerConsumer callback) throws RemoteException;

    /**
     * The proxy writes errorCallback before callback, and the receiving side must read them in
     * that same order to tell them apart.
     */
    void requestIsSatelliteEnabled(IIntegerConsumer errorCallback, IBooleanConsumer callback) throws RemoteException;

    void requestIsSatelliteEnabledForCarrier(int simLogicalSlotIndex, IIntegerConsumer errorCallback, IBooleanConsumer callback) throws RemoteException;

    /**
     * Takes no callback, so nothing in this call reports whether the request succeeded.
     */
    void requestOneShotModemMetric(boolean enable, int transactionId) throws RemoteException;

    void requestSatelliteEnabled(SatelliteModemEnableRequestAttributes attributes, IIntegerConsumer callback) throws RemoteException;

    void requestSatelliteListeningEnabled(boolean enable, int timeout, IIntegerConsumer callback) throws RemoteException;

    void requestSatelliteModemState(IIntegerConsumer errorCallback, IIntegerConsumer stateCallback) throws RemoteException;

    void requestSatelliteSuspended(boolean suspend, IIntegerConsumer callback) throws RemoteException;

    void requestSignalStrength(IIntegerConsumer errorCallback, INtnSignalStrengthConsumer callback) throws RemoteException;

    void sendSatelliteDatagram(SatelliteDatagram datagram, boolean emergency, IIntegerConsumer callback) throws RemoteException;

    void setSatelliteEnabledForCarrier(int simLogicalSlotIndex, boolean enable, IIntegerConsumer callback) throws RemoteException;

    void setSatelliteListener(ISatelliteListener listener) throws RemoteException;

    /**
     * The lists are raw types, but the proxy writes them with writeStringList, so every element
     * must be a String.
     */
    void setSatellitePlmn(int simLogicalSlotIndex, List carrierPlmnList, List allSatellitePlmnList, IIntegerConsumer callback) throws RemoteException;

    void startSendingNtnSignalStrength(IIntegerConsumer callback) throws RemoteException;

    void stopSendingNtnSignalStrength(IIntegerConsumer callback) throws RemoteException;

    void updateCurrentSatelliteConfig(int band, int earfcnScanTimerMillis, int[] earfcns, int[] antennas, String satelliteCode, double latitude, double longitude, double altitude, long locationTime, int sarRuleCode, IBooleanConsumer callback) throws RemoteException;

    void updateSatelliteNiddApn(String niddApn, IBooleanConsumer callback) throws RemoteException;

    void updateSatellitePhoneId(String iccId, int phoneId, IBooleanConsumer callback) throws RemoteException;
}
