/*
 * Declares the calls a client makes to the satellite config service, plus a client-side Proxy that
 * turns each call into a binder transaction. asInterface picks the path: the local object itself
 * when the binder was created in this process, otherwise a Proxy around the remote binder. Each
 * Proxy method obtains a data and a reply Parcel and writes the interface token, then its
 * arguments. It then performs a blocking transact with a fixed code and reads back any remote
 * exception, then the result. Both parcels are recycled whatever happens, and RemoteExceptions
 * leave unchecked through sneakyThrow.
 */
package com.google.android.apps.scone.satellite.configservice.aidl;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException; the proxy rethrows binder failures as they are.
 */
public interface ISatelliteConfigService extends IInterface {
  /**
   * The listener's binder is sent to the service, which calls back into it through the caller's
   * ISatelliteConfigListener.Stub.
   */
  void registerListener(ISatelliteConfigListener listener, int fuOverridePriority) throws RemoteException;

  SatelliteModemConfig getCurrentSatelliteModemConfig() throws RemoteException;

  void updateModemState(int state) throws RemoteException;

  void updateSatelliteSessionStats(SatelliteSessionStat sessionStat) throws RemoteException;

  Location getCurrentLocation() throws RemoteException;

  boolean isSatelliteSupported() throws RemoteException;

  void satelliteSessionStarted() throws RemoteException;

  void satelliteSessionEnded() throws RemoteException;

  boolean isPersistentLoggingEnabled() throws RemoteException;

  void updateSatelliteModemMetrics(SatelliteModemMetrics satelliteModemMetrics) throws RemoteException;

  void modemMetricEventReceived(int metricCategory, int metricEnumValue) throws RemoteException;

  int getCurrentSarRuleCode() throws RemoteException;

  abstract class Stub extends Binder implements ISatelliteConfigService {

    public static ISatelliteConfigService asInterface(IBinder binder) {
      // A null binder yields null, so callers must check the result before use.
      if (binder == null) {
        return null;
      }
      // queryLocalInterface returns an object only when the binder is a local object that attached
      // this descriptor; the instanceof check rejects any object of another type under the same
      // name.
      IInterface queriedInterface = binder.queryLocalInterface("com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigService");
      if (queriedInterface != null && queriedInterface instanceof ISatelliteConfigService) {
        return (ISatelliteConfigService) queriedInterface;
      }
      // Any other binder, usually one from another process, is wrapped so that calls travel as
      // transactions.
      return new Proxy(binder);
    }

    /**
     * Holds only the remote binder; every call obtains and recycles its own parcels, so nothing
     * carries over from one call to the next.
     */
    static final class Proxy implements ISatelliteConfigService {
      private IBinder mRemote;
      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        // Returning the remote binder rather than this proxy gives Parcel.obtain and callers the
        // real endpoint.
        return mRemote;
      }

      @Override
      public void registerListener(ISatelliteConfigListener listener, int fuOverridePriority) {
        try {
          // Obtaining the data parcel for the target binder lets the platform prepare the parcel
          // for that particular binder.
          Parcel _data = Parcel.obtain(asBinder());
          Parcel _reply = Parcel.obtain();
          try {
            // The token must be written first, because the receiving side checks it before reading
            // any argument.
            _data.writeInterfaceToken("com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigService");
            _data.writeStrongInterface(listener);
            // Arguments go in the order the service reads them; swapping these two writes would
            // misread both values.
            _data.writeInt(fuOverridePriority);
            // Code 1 must match the code the service dispatches to registerListener. Flags 0 makes
            // the call block until the reply arrives, unlike a one-way call.
            mRemote.transact(1, _data, _reply, 0);
            // Rethrows any exception the service wrote into the reply, so service-side failures
            // reach the caller instead of producing a default result.
            _reply.readException();
          } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws; neither may be touched after recycle.
            _reply.recycle();
            _data.recycle();
          }
        } catch (RemoteException e) {
          // sneakyThrow never returns normally; the throw keyword here only lets the compiler see
          // that this path ends.
          throw sneakyThrow(e);
        }
      }

      @Override
      public SatelliteModemConfig getCurrentSatelliteModemConfig() {
        try {
          Parcel _data = Parcel.obtain(asBinder());
          Parcel _reply = Parcel.obtain();
          SatelliteModemConfig _result;
          try {
            _data.writeInterfaceToken("com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigService");
            mRemote.transact(3, _data, _reply, 0);
            _reply.readException();
            // The cast is needed because CREATOR carries no type argument; a null marker in the
            // reply yields null.
            _result = (SatelliteModemConfig) _reply.readTypedObject(SatelliteModemConfig.CREATOR);
          } finally {
            _reply.recycle();
            _data.recycle();
          }
          // The result is read inside try but returned after finally, so both parcels are already
          // recycled when it leaves.
          return _result;
        } catch (RemoteException e) {
          throw sneakyThrow(e);
        }
      }

      @Override
      public void updateModemState(int state) {
        try {
          Parcel _data = Parcel.obtain(asBinder());
          Parcel _reply = Parcel.obtain();
          try {
            _data.writeInterfaceToken("com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigService");
            _data.writeInt(state);
            mRemote.transact(8, _data, _reply, 0);
            _reply.readException();
          } finally {
            _reply.recycle();
            _data.recycle();
          }
        } catch (RemoteException e) {
          throw sneakyThrow(e);
        }
      }

      @Override
      public void updateSatelliteSessionStats(SatelliteSessionStat sessionStat) {
        try {
          Parcel _data = Parcel.obtain(asBinder());
          Parcel _reply = Parcel.obtain();
          try {
            _data.writeInterfaceToken("com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigService");
            // writeTypedObject writes a presence marker first, so a null sessionStat is sent as
            // null instead of failing here.
            _data.writeTypedObject(sessionStat, 0);
            mRemote.transact(9, _data, _reply, 0);
            _reply.readException();
          } finally {
            _reply.recycle();
            _data.recycle();
          }
        } catch (RemoteException e) {
          throw sneakyThrow(e);
        }
      }

      @Override
      public Location getCurrentLocation() {
        try {
          Parcel _data = Parcel.obtain(asBinder());
          Parcel _reply = Parcel.obtain();
          Location _result;
          try {
            _data.writeInterfaceToken("com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigService");
            mRemote.transact(10, _data, _reply, 0);
            _reply.readException();
            // The platform's Location.CREATOR rebuilds the location; the result is null if the
            // service replied with none.
            _result = _reply.readTypedObject(Location.CREATOR);
          } finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        } catch (RemoteException e) {
          throw sneakyThrow(e);
        }
      }

      @Override
      public boolean isSatelliteSupported() {
        try {
          Parcel _data = Parcel.obtain(asBinder());
          Parcel _reply = Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken("com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigService");
            mRemote.transact(11, _data, _reply, 0);
            _reply.readException();
            // The boolean is read only after readException, because an exception reply carries no
            // result.
            _result = _reply.readBoolean();
          } finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        } catch (RemoteException e) {
          throw sneakyThrow(e);
        }
      }

      @Override
      public void satelliteSessionStarted() {
        try {
          Parcel _data = Parcel.obtain(asBinder());
          Parcel _reply = Parcel.obtain();
          try {
            _data.writeInterfaceToken("com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigService");
            // Session start and end send only the token; the service tells them apart by codes 12
            // and 13 alone.
            mRemote.transact(12, _data, _reply, 0);
            _reply.readException();
          } finally {
            _reply.recycle();
            _data.recycle();
          }
        } catch (RemoteException e) {
          throw sneakyThrow(e);
        }
      }

      @Override
      public void satelliteSessionEnded() {
        try {
          Parcel _data = Parcel.obtain(asBinder());
          Parcel _reply = Parcel.obtain();
          try {
            _data.writeInterfaceToken("com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigService");
            mRemote.transact(13, _data, _reply, 0);
            _reply.readException();
          } finally {
            _reply.recycle();
            _data.recycle();
          }
        } catch (RemoteException e) {
          throw sneakyThrow(e);
        }
      }

      @Override
      public boolean isPersistentLoggingEnabled() {
        try {
          Parcel _data = Parcel.obtain(asBinder());
          Parcel _reply = Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken("com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigService");
            mRemote.transact(14, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readBoolean();
          } finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        } catch (RemoteException e) {
          throw sneakyThrow(e);
        }
      }

      @Override
      public void updateSatelliteModemMetrics(SatelliteModemMetrics satelliteModemMetrics) {
        try {
          Parcel _data = Parcel.obtain(asBinder());
          Parcel _reply = Parcel.obtain();
          try {
            _data.writeInterfaceToken("com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigService");
            _data.writeTypedObject(satelliteModemMetrics, 0);
            mRemote.transact(15, _data, _reply, 0);
            _reply.readException();
          } finally {
            _reply.recycle();
            _data.recycle();
          }
        } catch (RemoteException e) {
          throw sneakyThrow(e);
        }
      }

      @Override
      public void modemMetricEventReceived(int metricCategory, int metricEnumValue) {
        try {
          Parcel _data = Parcel.obtain(asBinder());
          Parcel _reply = Parcel.obtain();
          try {
            _data.writeInterfaceToken("com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigService");
            // The service must read the category first and then the enum value, matching this
            // write order.
            _data.writeInt(metricCategory);
            _data.writeInt(metricEnumValue);
            mRemote.transact(16, _data, _reply, 0);
            _reply.readException();
          } finally {
            _reply.recycle();
            _data.recycle();
          }
        } catch (RemoteException e) {
          throw sneakyThrow(e);
        }
      }

      @Override
      public int getCurrentSarRuleCode() {
        try {
          Parcel _data = Parcel.obtain(asBinder());
          Parcel _reply = Parcel.obtain();
          int _result;
          try {
            _data.writeInterfaceToken("com.google.android.apps.scone.satellite.configservice.aidl.ISatelliteConfigService");
            mRemote.transact(17, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
          } finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        } catch (RemoteException e) {
          throw sneakyThrow(e);
        }
      }

      // Rethrows binder failures unchanged, without a checked-exception clause on each proxy method.
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the unchecked cast has no effect at run time, and the original
        // checked exception is thrown as it is. The RuntimeException return type exists only so
        // callers can write throw sneakyThrow(e).
        throw (T) thrown;
      }
    }
  }
}
