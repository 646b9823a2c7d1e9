/*
 * Dispatches incoming config notifications to abstract callbacks that a subclass supplies. Each
 * transaction code maps to one callback: codes 1 and 2 carry a modem or pointing config
 * parcelable, 3 and 6 carry nothing, 4 and 5 carry a boolean, and 7 carries an int. Each case
 * reads its arguments in order, calls the method and writes an empty success reply.
 */
package com.google.android.apps.scone.satellite.configservice.aidl;

import android.os.Binder;
import android.os.IBinder;

/**
 * Implement this listener to handle satellite config notifications.
 */
public abstract class ISatelliteConfigListener$Stub extends Binder implements ISatelliteConfigListener {
  /** Construct the stub at attach it to the interface. */
  public ISatelliteConfigListener$Stub() {
    // Attaching under this descriptor lets a same-process caller get this object back from
    // queryLocalInterface instead of a proxy.
    this.attachInterface(this,
        "com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigListener");
  }

  @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
                                      int flags) throws android.os.RemoteException {
    // Only ordinary call codes are checked against the descriptor; system codes pass straight to
    // Binder.
    if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
      data.enforceInterface(
          "com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigListener");
    }
    switch (code) {
      case 1: {
        SatelliteModemConfig config;
        // readTypedObject reads a presence flag first, so config is null when the sender wrote
        // null; the pointing case behaves the same.
        config = data.readTypedObject(SatelliteModemConfig.CREATOR);
        data.enforceNoDataAvail();
        this.onCurrentSatelliteModemConfigChanged(config);
        reply.writeNoException();
        return true;
      }
      case 2: {
        SatellitePointingConfig config;
        config = data.readTypedObject(SatellitePointingConfig.CREATOR);
        data.enforceNoDataAvail();
        this.onCurrentSatellitePointingConfigChanged(config);
        reply.writeNoException();
        return true;
      }
      case 3: {
        this.onAvailableSatellitesExhausted();
        reply.writeNoException();
        return true;
      }
      case 4: {
        boolean isSupported;
        isSupported = data.readBoolean();
        data.enforceNoDataAvail();
        this.onSatelliteSupportedStateChanged(isSupported);
        reply.writeNoException();
        return true;
      }
      case 5: {
        boolean isEnabled;
        isEnabled = data.readBoolean();
        data.enforceNoDataAvail();
        this.onPersistentLoggingStateChanged(isEnabled);
        reply.writeNoException();
        return true;
      }
      case 6: {
        this.onSatelliteMetricsSnapshotRequested();
        reply.writeNoException();
        return true;
      }
      case 7: {
        int sarRuleCode;
        sarRuleCode = data.readInt();
        data.enforceNoDataAvail();
        this.onSarRuleCodeChanged(sarRuleCode);
        reply.writeNoException();
        return true;
      }
    }
    // Codes outside 1 to 7 go to Binder, which handles its system codes and returns false for the
    // rest.
    return super.onTransact(code, data, reply, flags);
  }

  @Override public IBinder asBinder() {
    return this;
  }
}
