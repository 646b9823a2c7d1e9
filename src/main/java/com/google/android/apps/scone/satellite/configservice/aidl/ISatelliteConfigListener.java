/*
 * Declares the callbacks a listener receives and a Binder Stub that turns incoming transactions
 * back into those calls. Stub.onTransact maps transaction codes 1 to 7 onto the seven callbacks in
 * declaration order. It reads each argument in the order the sender wrote it, invokes the
 * callback, then writes an empty no-exception reply. Any other code falls through to Binder's own
 * handling. An implementation subclasses Stub and reaches the service through
 * ISatelliteConfigService.registerListener.
 */
package com.google.android.apps.scone.satellite.configservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISatelliteConfigListener extends IInterface {
  void onCurrentSatelliteModemConfigChanged(SatelliteModemConfig config);

  void onCurrentSatellitePointingConfigChanged(SatellitePointingConfig config);

  void onAvailableSatellitesExhausted();

  void onSatelliteSupportedStateChanged(boolean supported);

  void onPersistentLoggingStateChanged(boolean enabled);

  void onSatelliteMetricsSnapshotRequested();

  void onSarRuleCodeChanged(int sarRuleCode);

  abstract class Stub extends Binder implements ISatelliteConfigListener {

    public Stub() {
      // Attaching the descriptor lets queryLocalInterface hand this object to callers in the same
      // process, so their calls skip parceling.
      this.attachInterface(this, "com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigListener");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Calls in the user transaction range must carry this interface's token.
      if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
        data.enforceInterface("com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigListener");
      }
      switch (code) {
        case 1: {
          SatelliteModemConfig _arg0;
          // readTypedObject returns null when the sender wrote a null marker, so the callback may
          // receive a null config.
          _arg0 = (SatelliteModemConfig) data.readTypedObject(SatelliteModemConfig.CREATOR);
          // Throws if bytes remain after the expected argument, which exposes a sender using a
          // different argument layout.
          data.enforceNoDataAvail();
          this.onCurrentSatelliteModemConfigChanged(_arg0);
          reply.writeNoException();
          break;
        }
        case 2: {
          SatellitePointingConfig _arg0;
          _arg0 = (SatellitePointingConfig) data.readTypedObject(SatellitePointingConfig.CREATOR);
          data.enforceNoDataAvail();
          this.onCurrentSatellitePointingConfigChanged(_arg0);
          reply.writeNoException();
          break;
        }
        case 3: {
          this.onAvailableSatellitesExhausted();
          reply.writeNoException();
          break;
        }
        case 4: {
          boolean _arg0;
          _arg0 = data.readBoolean();
          data.enforceNoDataAvail();
          this.onSatelliteSupportedStateChanged(_arg0);
          reply.writeNoException();
          break;
        }
        case 5: {
          boolean _arg0;
          _arg0 = data.readBoolean();
          data.enforceNoDataAvail();
          this.onPersistentLoggingStateChanged(_arg0);
          reply.writeNoException();
          break;
        }
        case 6: {
          this.onSatelliteMetricsSnapshotRequested();
          reply.writeNoException();
          break;
        }
        case 7: {
          int _arg0 = data.readInt();
          data.enforceNoDataAvail();
          this.onSarRuleCodeChanged(_arg0);
          reply.writeNoException();
          break;
        }
        default: {
          // Codes not listed here, including the platform's reserved transactions, go to Binder,
          // which returns false for any it does not handle.
          return super.onTransact(code, data, reply, flags);
        }
      }
      // Returning true marks the transaction as handled so the reply is sent back.
      return true;
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }
}
