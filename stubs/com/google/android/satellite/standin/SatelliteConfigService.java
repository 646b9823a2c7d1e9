/*
 * Stand-in for the satellite config app's service (another app: it cannot be had here). It lives in
 * this process, holds the modem config, location, SAR rule code and flags that its caller gives
 * it, and records the modem states, session stats and metrics it is sent, read back from their
 * parcels as the binder would deliver them. Tests and the example register it with the host for
 * the config app's component.
 */
package com.google.android.satellite.standin;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigListener;
import com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigService;
import com.google.android.apps.scone.satellite.configservice.aidl.SatelliteModemConfig;
import com.google.android.apps.scone.satellite.configservice.aidl.SatelliteModemMetrics;
import com.google.android.apps.scone.satellite.configservice.aidl.SatelliteSessionStat;

import java.util.ArrayList;
import java.util.List;

public class SatelliteConfigService extends ISatelliteConfigService.Stub {
    public ISatelliteConfigListener listener;
    public SatelliteModemConfig modemConfig;
    public Location location;
    public int sarRuleCode;
    public boolean supported = true;
    public boolean persistentLoggingEnabled;
    public int sessionsStarted;
    public int sessionsEnded;
    public final List<Integer> modemStates = new ArrayList<>();
    public final List<SatelliteSessionStat> sessionStats = new ArrayList<>();
    public final List<SatelliteModemMetrics> modemMetrics = new ArrayList<>();
    public final List<int[]> metricEvents = new ArrayList<>();

    public SatelliteConfigService() {
        attachInterface(this, "com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigService");
    }

    /** Sets the modem config the way the config app's parcel carries it. */
    public void setModemConfig(String satelliteCode, int band, List<Integer> earfcns,
            List<Integer> antennas) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(satelliteCode);
        parcel.writeInt(band);
        parcel.writeList(earfcns);
        parcel.writeList(antennas);
        parcel.setDataPosition(0);
        modemConfig = (SatelliteModemConfig) SatelliteModemConfig.CREATOR.createFromParcel(parcel);
        parcel.recycle();
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void registerListener(ISatelliteConfigListener configListener, int priority) {
        listener = configListener;
    }

    @Override
    public SatelliteModemConfig getCurrentSatelliteModemConfig() {
        return modemConfig;
    }

    @Override
    public Location getCurrentLocation() {
        return location;
    }

    @Override
    public int getCurrentSarRuleCode() {
        return sarRuleCode;
    }

    @Override
    public boolean isSatelliteSupported() {
        return supported;
    }

    @Override
    public boolean isPersistentLoggingEnabled() {
        return persistentLoggingEnabled;
    }

    @Override
    public void updateModemState(int state) {
        modemStates.add(state);
    }

    @Override
    public void satelliteSessionStarted() {
        sessionsStarted++;
    }

    @Override
    public void satelliteSessionEnded() {
        sessionsEnded++;
    }

    @Override
    public void updateSatelliteSessionStats(SatelliteSessionStat sessionStat) {
        sessionStats.add((SatelliteSessionStat) received(sessionStat, SatelliteSessionStat.CREATOR));
    }

    @Override
    public void updateSatelliteModemMetrics(SatelliteModemMetrics metrics) {
        modemMetrics.add((SatelliteModemMetrics) received(metrics, SatelliteModemMetrics.CREATOR));
    }

    @Override
    public void modemMetricEventReceived(int metricCategory, int metricEnumValue) {
        metricEvents.add(new int[] {metricCategory, metricEnumValue});
    }

    /** Tells the registered client that persistent logging was switched. */
    public void setPersistentLoggingEnabled(boolean enabled) throws RemoteException {
        persistentLoggingEnabled = enabled;
        listener.onPersistentLoggingStateChanged(enabled);
    }

    /** Tells the registered client that satellite support changed. */
    public void setSupported(boolean isSupported) throws RemoteException {
        supported = isSupported;
        listener.onSatelliteSupportedStateChanged(isSupported);
    }

    private static Object received(Parcelable sent, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Object copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}
