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
    public void abortSendingSatelliteDatagrams(IIntegerConsumer iIntegerConsumer) {
        try {
            // Parcel obtained for the target binder. It is recycled in finally whether or not
            // transact throws.
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                // The token must be written first: the receiving side checks it before reading any
                // argument and rejects a parcel that names another interface.
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeStrongInterface(iIntegerConsumer);
                // Code 26 must equal the code the service dispatches on. Flag 1 makes the call
                // one-way, so no reply parcel is passed and the service's outcome never returns
                // here.
                this.mRemote.transact(26, obtain, null, 1);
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
                this.mRemote.transact(1, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void enableTerrestrialNetworkScanWhileSatelliteModeIsOn(boolean z, IIntegerConsumer iIntegerConsumer) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // The service reads arguments back in exactly this order, so any reordering of
                // writes here must also be made on the reading side.
                obtain.writeBoolean(z);
                // writeStrongInterface accepts null and sends it as a null binder.
                obtain.writeStrongInterface(iIntegerConsumer);
                this.mRemote.transact(5, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestIsSatelliteEnabled(IIntegerConsumer iIntegerConsumer, IBooleanConsumer iBooleanConsumer) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeStrongInterface(iIntegerConsumer);
                // The service tells the two callbacks apart by position: first the int consumer,
                // then the boolean consumer.
                obtain.writeStrongInterface(iBooleanConsumer);
                this.mRemote.transact(7, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestIsSatelliteEnabledForCarrier(int i, IIntegerConsumer iIntegerConsumer, IBooleanConsumer iBooleanConsumer) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeInt(i);
                obtain.writeStrongInterface(iIntegerConsumer);
                obtain.writeStrongInterface(iBooleanConsumer);
                this.mRemote.transact(25, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestOneShotModemMetric(boolean z, int i) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeBoolean(z);
                obtain.writeInt(i);
                this.mRemote.transact(22, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestSatelliteEnabled(SatelliteModemEnableRequestAttributes satelliteModemEnableRequestAttributes, IIntegerConsumer iIntegerConsumer) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // writeTypedObject writes a presence marker before the object, so null is sent as
                // absent. Flag 0 means this is an argument, not a return value.
                obtain.writeTypedObject(satelliteModemEnableRequestAttributes, 0);
                obtain.writeStrongInterface(iIntegerConsumer);
                this.mRemote.transact(6, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestSatelliteListeningEnabled(boolean z, int i, IIntegerConsumer iIntegerConsumer) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeBoolean(z);
                obtain.writeInt(i);
                obtain.writeStrongInterface(iIntegerConsumer);
                this.mRemote.transact(4, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestSatelliteModemState(IIntegerConsumer iIntegerConsumer1, IIntegerConsumer iIntegerConsumer2) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeStrongInterface(iIntegerConsumer1);
                // Both consumers have the same type, so only their order tells the service which
                // is which. Swapping them would not fail, but would misroute results.
                obtain.writeStrongInterface(iIntegerConsumer2);
                this.mRemote.transact(14, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestSatelliteSuspended(boolean z, IIntegerConsumer iIntegerConsumer) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeBoolean(z);
                obtain.writeStrongInterface(iIntegerConsumer);
                this.mRemote.transact(32, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestSignalStrength(IIntegerConsumer iIntegerConsumer, INtnSignalStrengthConsumer iNtnSignalStrengthConsumer) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeStrongInterface(iIntegerConsumer);
                obtain.writeStrongInterface(iNtnSignalStrengthConsumer);
                this.mRemote.transact(18, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void sendSatelliteDatagram(SatelliteDatagram satelliteDatagram, boolean z, IIntegerConsumer iIntegerConsumer) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // The datagram may be null; the presence marker records that.
                obtain.writeTypedObject(satelliteDatagram, 0);
                obtain.writeBoolean(z);
                obtain.writeStrongInterface(iIntegerConsumer);
                this.mRemote.transact(13, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void setSatelliteEnabledForCarrier(int i, boolean z, IIntegerConsumer iIntegerConsumer) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeInt(i);
                obtain.writeBoolean(z);
                obtain.writeStrongInterface(iIntegerConsumer);
                this.mRemote.transact(24, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void setSatelliteListener(ISatelliteListener iSatelliteListener) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeStrongInterface(iSatelliteListener);
                this.mRemote.transact(3, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void setSatellitePlmn(int i, List list, List list2, IIntegerConsumer iIntegerConsumer) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeInt(i);
                // writeStringList writes the count and then each string. A null list is written as
                // count -1, distinct from an empty list.
                obtain.writeStringList(list);
                obtain.writeStringList(list2);
                obtain.writeStrongInterface(iIntegerConsumer);
                this.mRemote.transact(23, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void startSendingNtnSignalStrength(IIntegerConsumer iIntegerConsumer) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeStrongInterface(iIntegerConsumer);
                this.mRemote.transact(19, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void stopSendingNtnSignalStrength(IIntegerConsumer iIntegerConsumer) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeStrongInterface(iIntegerConsumer);
                this.mRemote.transact(20, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void updateCurrentSatelliteConfig(int i, int i2, int[] iArr, int[] iArr2, String str, double d, double d2, double d3, long j, int i3, IBooleanConsumer iBooleanConsumer) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeInt(i);
                // Two ints in a row: swapping them would not be caught by the reader and would
                // silently exchange the values.
                obtain.writeInt(i2);
                // writeIntArray writes the length and then the elements. Null is written as length
                // -1, so null and empty stay distinct.
                obtain.writeIntArray(iArr);
                obtain.writeIntArray(iArr2);
                obtain.writeString(str);
                // The three doubles share a type, so a changed order would go undetected and pass
                // each value to the wrong parameter.
                obtain.writeDouble(d);
                obtain.writeDouble(d2);
                obtain.writeDouble(d3);
                obtain.writeLong(j);
                obtain.writeInt(i3);
                obtain.writeStrongInterface(iBooleanConsumer);
                this.mRemote.transact(17, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void updateSatelliteNiddApn(String str, IBooleanConsumer iBooleanConsumer) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // A null string is encoded differently from an empty one and survives the trip.
                obtain.writeString(str);
                obtain.writeStrongInterface(iBooleanConsumer);
                this.mRemote.transact(30, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void updateSatellitePhoneId(String str, int i, IBooleanConsumer iBooleanConsumer) {
        try {
            Parcel obtain = Parcel.obtain(asBinder());
            try {
                obtain.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                obtain.writeString(str);
                obtain.writeInt(i);
                obtain.writeStrongInterface(iBooleanConsumer);
                this.mRemote.transact(29, obtain, null, 1);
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
