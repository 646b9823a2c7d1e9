package com.google.android.satellite.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method returns void. Through the proxy each call is one-way, so any result arrives later
 * through the consumer or listener passed in.
 */
public interface ISatellite extends IInterface {
    void abortSendingSatelliteDatagrams(IIntegerConsumer iIntegerConsumer) throws RemoteException;

    void createSatelliteServiceProvider() throws RemoteException;

    void enableTerrestrialNetworkScanWhileSatelliteModeIsOn(boolean z, IIntegerConsumer iIntegerConsumer) throws RemoteException;

    void requestIsSatelliteEnabled(IIntegerConsumer iIntegerConsumer, IBooleanConsumer iBooleanConsumer) throws RemoteException;

    void requestIsSatelliteEnabledForCarrier(int i, IIntegerConsumer iIntegerConsumer, IBooleanConsumer iBooleanConsumer) throws RemoteException;

    /**
     * Like createSatelliteServiceProvider, this takes no consumer and so has no way to report an
     * outcome to the caller.
     */
    void requestOneShotModemMetric(boolean z, int i) throws RemoteException;

    void requestSatelliteEnabled(SatelliteModemEnableRequestAttributes satelliteModemEnableRequestAttributes, IIntegerConsumer iIntegerConsumer) throws RemoteException;

    void requestSatelliteListeningEnabled(boolean z, int i, IIntegerConsumer iIntegerConsumer) throws RemoteException;

    void requestSatelliteModemState(IIntegerConsumer iIntegerConsumer1, IIntegerConsumer iIntegerConsumer2) throws RemoteException;

    void requestSatelliteSuspended(boolean z, IIntegerConsumer iIntegerConsumer) throws RemoteException;

    void requestSignalStrength(IIntegerConsumer iIntegerConsumer, INtnSignalStrengthConsumer iNtnSignalStrengthConsumer) throws RemoteException;

    void sendSatelliteDatagram(SatelliteDatagram satelliteDatagram, boolean z, IIntegerConsumer iIntegerConsumer) throws RemoteException;

    void setSatelliteEnabledForCarrier(int i, boolean z, IIntegerConsumer iIntegerConsumer) throws RemoteException;

    void setSatelliteListener(ISatelliteListener iSatelliteListener) throws RemoteException;

    /**
     * Both lists travel as string lists, and either may be null.
     */
    void setSatellitePlmn(int i, List list, List list2, IIntegerConsumer iIntegerConsumer) throws RemoteException;

    void startSendingNtnSignalStrength(IIntegerConsumer iIntegerConsumer) throws RemoteException;

    void stopSendingNtnSignalStrength(IIntegerConsumer iIntegerConsumer) throws RemoteException;

    /**
     * The argument order here is the wire order the service reads, including the three doubles.
     */
    void updateCurrentSatelliteConfig(int i, int i2, int[] iArr, int[] iArr2, String str, double d, double d2, double d3, long j, int i3, IBooleanConsumer iBooleanConsumer) throws RemoteException;

    void updateSatelliteNiddApn(String str, IBooleanConsumer iBooleanConsumer) throws RemoteException;

    void updateSatellitePhoneId(String str, int i, IBooleanConsumer iBooleanConsumer) throws RemoteException;
}
