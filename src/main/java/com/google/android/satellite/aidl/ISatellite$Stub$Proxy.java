package com.google.android.satellite.aidl;

import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

/**
 * Client side of ISatellite. Each method writes its arguments into a parcel and sends them to
 * mRemote as a one-way transaction. It returns before the service acts, so results come back only
 * through the consumers passed in.
 */
final class ISatellite$Stub$Proxy implements ISatellite {
    /**
     * Binder of the remote service. Every transaction goes here, and asBinder returns it.
     */
    private IBinder mRemote;

    ISatellite$Stub$Proxy(IBinder iBinder) {
        this.mRemote = iBinder;
    }

    @Override
    public void abortSendingSatelliteDatagrams(IIntegerConsumer callback) {
        try {
            // Parcel obtained for the target binder. It is recycled in finally whether or not
            // transact throws.
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                // The token must be written first: the receiving side checks it before reading any
                // argument and rejects a parcel that names another interface.
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeStrongInterface(callback);
                // Code 26 must equal the code the service dispatches on. FLAG_ONEWAY makes the call
                // one-way, so no reply parcel is passed and the service's outcome never returns
                // here.
                this.mRemote.transact(26, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                // Returns the parcel to the pool even when transact throws; it must not be used
                // after this.
                obtain.recycle();
            }
        } catch (Throwable th) {
            // Binder failures such as RemoteException are checked exceptions. They are rethrown
            // unchanged; the interface declares RemoteException.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public IBinder asBinder() {
        return this.mRemote;
    }

    @Override
    public void createSatelliteServiceProvider() {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // Sends the token only, since code 1 carries no arguments.
                this.mRemote.transact(1, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void enableTerrestrialNetworkScanWhileSatelliteModeIsOn(boolean enable, IIntegerConsumer callback) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // The service reads arguments back in exactly this order, so any reordering of
                // writes here must also be made on the reading side.
                obtain.writeBoolean(enable);
                // writeStrongInterface accepts null and sends it as a null binder.
                obtain.writeStrongInterface(callback);
                this.mRemote.transact(5, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestIsSatelliteEnabled(IIntegerConsumer errorCallback, IBooleanConsumer callback) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeStrongInterface(errorCallback);
                // The service tells the two callbacks apart by position: first the int consumer,
                // then the boolean consumer.
                obtain.writeStrongInterface(callback);
                this.mRemote.transact(7, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestIsSatelliteEnabledForCarrier(int simLogicalSlotIndex, IIntegerConsumer errorCallback, IBooleanConsumer callback) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeInt(simLogicalSlotIndex);
                obtain.writeStrongInterface(errorCallback);
                obtain.writeStrongInterface(callback);
                this.mRemote.transact(25, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestOneShotModemMetric(boolean enable, int transactionId) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeBoolean(enable);
                obtain.writeInt(transactionId);
                this.mRemote.transact(22, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestSatelliteEnabled(SatelliteModemEnableRequestAttributes attributes, IIntegerConsumer callback) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // writeTypedObject writes a presence marker before the object, so null is sent as
                // absent. Flag 0 means this is an argument, not a return value.
                obtain.writeTypedObject(attributes, 0);
                obtain.writeStrongInterface(callback);
                this.mRemote.transact(6, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestSatelliteListeningEnabled(boolean enable, int timeout, IIntegerConsumer callback) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeBoolean(enable);
                obtain.writeInt(timeout);
                obtain.writeStrongInterface(callback);
                this.mRemote.transact(4, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestSatelliteModemState(IIntegerConsumer errorCallback, IIntegerConsumer stateCallback) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeStrongInterface(errorCallback);
                // Both consumers have the same type, so only their order tells the service which
                // is which. Swapping them would not fail, but would misroute results.
                obtain.writeStrongInterface(stateCallback);
                this.mRemote.transact(14, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestSatelliteSuspended(boolean suspend, IIntegerConsumer callback) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeBoolean(suspend);
                obtain.writeStrongInterface(callback);
                this.mRemote.transact(32, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestSignalStrength(IIntegerConsumer errorCallback, INtnSignalStrengthConsumer callback) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeStrongInterface(errorCallback);
                obtain.writeStrongInterface(callback);
                this.mRemote.transact(18, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void sendSatelliteDatagram(SatelliteDatagram datagram, boolean emergency, IIntegerConsumer callback) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // The datagram may be null; the presence marker records that.
                obtain.writeTypedObject(datagram, 0);
                obtain.writeBoolean(emergency);
                obtain.writeStrongInterface(callback);
                this.mRemote.transact(13, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void setSatelliteEnabledForCarrier(int simLogicalSlotIndex, boolean enable, IIntegerConsumer callback) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeInt(simLogicalSlotIndex);
                obtain.writeBoolean(enable);
                obtain.writeStrongInterface(callback);
                this.mRemote.transact(24, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void setSatelliteListener(ISatelliteListener listener) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeStrongInterface(listener);
                this.mRemote.transact(3, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void setSatellitePlmn(int simLogicalSlotIndex, List carrierPlmnList, List allSatellitePlmnList, IIntegerConsumer callback) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeInt(simLogicalSlotIndex);
                // writeStringList writes the count and then each string. A null list is written as
                // count -1, distinct from an empty list.
                obtain.writeStringList(carrierPlmnList);
                obtain.writeStringList(allSatellitePlmnList);
                obtain.writeStrongInterface(callback);
                this.mRemote.transact(23, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void startSendingNtnSignalStrength(IIntegerConsumer callback) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeStrongInterface(callback);
                this.mRemote.transact(19, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void stopSendingNtnSignalStrength(IIntegerConsumer callback) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeStrongInterface(callback);
                this.mRemote.transact(20, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void updateCurrentSatelliteConfig(int band, int earfcnScanTimerMillis, int[] earfcns, int[] antennas, String satelliteCode, double latitude, double longitude, double altitude, long locationTime, int sarRuleCode, IBooleanConsumer callback) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeInt(band);
                // Two ints in a row: swapping them would not be caught by the reader and would
                // silently exchange the values.
                obtain.writeInt(earfcnScanTimerMillis);
                // writeIntArray writes the length and then the elements. Null is written as length
                // -1, so null and empty stay distinct.
                obtain.writeIntArray(earfcns);
                obtain.writeIntArray(antennas);
                obtain.writeString(satelliteCode);
                // The three doubles share a type, so a changed order would go undetected and pass
                // each value to the wrong parameter.
                obtain.writeDouble(latitude);
                obtain.writeDouble(longitude);
                obtain.writeDouble(altitude);
                obtain.writeLong(locationTime);
                obtain.writeInt(sarRuleCode);
                obtain.writeStrongInterface(callback);
                this.mRemote.transact(17, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void updateSatelliteNiddApn(String niddApn, IBooleanConsumer callback) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // A null string is encoded differently from an empty one and survives the trip.
                obtain.writeString(niddApn);
                obtain.writeStrongInterface(callback);
                this.mRemote.transact(30, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void updateSatellitePhoneId(String iccId, int phoneId, IBooleanConsumer callback) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeString(iccId);
                obtain.writeInt(phoneId);
                obtain.writeStrongInterface(callback);
                this.mRemote.transact(29, obtain, null, IBinder.FLAG_ONEWAY);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, so a checked Throwable passes
        // without a declaration. The method never returns; the caller's throw exists only to end
        // control flow.
        throw (T) thrown;
    }
}
