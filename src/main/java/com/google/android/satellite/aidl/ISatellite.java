package com.google.android.satellite.aidl;

import android.os.IInterface;

import java.util.List;

/**
 * Every method returns void. Through the proxy each call is one-way, so any result arrives later
 * through the consumer or listener passed in.
 */
public interface ISatellite extends IInterface {
    void abortSendingSatelliteDatagrams(IIntegerConsumer iIntegerConsumer);

    void createSatelliteServiceProvider();

    void enableTerrestrialNetworkScanWhileSatelliteModeIsOn(boolean z, IIntegerConsumer iIntegerConsumer);

    void requestIsSatelliteEnabled(IIntegerConsumer iIntegerConsumer, IBooleanConsumer iBooleanConsumer);

    void requestIsSatelliteEnabledForCarrier(int i, IIntegerConsumer iIntegerConsumer, IBooleanConsumer iBooleanConsumer);

    /**
     * Like createSatelliteServiceProvider, this takes no consumer and so has no way to report an
     * outcome to the caller.
     */
    void requestOneShotModemMetric(boolean z, int i);

    void requestSatelliteEnabled(SatelliteModemEnableRequestAttributes satelliteModemEnableRequestAttributes, IIntegerConsumer iIntegerConsumer);

    void requestSatelliteListeningEnabled(boolean z, int i, IIntegerConsumer iIntegerConsumer);

    void requestSatelliteModemState(IIntegerConsumer iIntegerConsumer1, IIntegerConsumer iIntegerConsumer2);

    void requestSatelliteSuspended(boolean z, IIntegerConsumer iIntegerConsumer);

    void requestSignalStrength(IIntegerConsumer iIntegerConsumer, INtnSignalStrengthConsumer iNtnSignalStrengthConsumer);

    void sendSatelliteDatagram(SatelliteDatagram satelliteDatagram, boolean z, IIntegerConsumer iIntegerConsumer);

    void setSatelliteEnabledForCarrier(int i, boolean z, IIntegerConsumer iIntegerConsumer);

    void setSatelliteListener(ISatelliteListener iSatelliteListener);

    /**
     * Both lists travel as string lists, and either may be null.
     */
    void setSatellitePlmn(int i, List list, List list2, IIntegerConsumer iIntegerConsumer);

    void startSendingNtnSignalStrength(IIntegerConsumer iIntegerConsumer);

    void stopSendingNtnSignalStrength(IIntegerConsumer iIntegerConsumer);

    /**
     * The argument order here is the wire order the service reads, including the three doubles.
     */
    void updateCurrentSatelliteConfig(int i, int i2, int[] iArr, int[] iArr2, String str, double d, double d2, double d3, long j, int i3, IBooleanConsumer iBooleanConsumer);

    void updateSatelliteNiddApn(String str, IBooleanConsumer iBooleanConsumer);

    void updateSatellitePhoneId(String str, int i, IBooleanConsumer iBooleanConsumer);
}
