/*
 * Turns each ISatellite call into a one-way Binder transaction on the remote object. Every method
 * obtains a Parcel tied to mRemote and writes the ISatellite interface token. It then writes its
 * arguments in declared order, calls transact with a fixed code and FLAG_ONEWAY, and recycles the
 * parcel in finally. Since there is no reply parcel, results reach the caller only through the
 * consumer or listener binders written into the parcel. The codes and write order are the wire
 * contract with the service, so changing either on one side alone breaks dispatch.
 */
package com.google.android.satellite.aidl;

import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

final class ISatellite$Stub$Proxy implements ISatellite {
    /**
     * The remote service's binder, set once in the constructor and used both as the transact
     * target and as the result of asBinder.
     */
    private IBinder mRemote;

    /**
     * Built by ISatellite$Stub.asInterface, which only passes a non-null binder.
     */
    ISatellite$Stub$Proxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public void abortSendingSatelliteDatagrams(IIntegerConsumer callback) {
        try {
            // The parcel is tied to the target binder and goes back to the pool in finally, even
            // when a write or transact throws.
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // writeStrongInterface sends the callback's binder so the service can call back
                // into this process later; a null callback is sent as a null binder.
                data.writeStrongInterface(callback);
                // Code 26 must equal the code the service dispatches on. FLAG_ONEWAY makes the call
                // one-way, so no reply parcel is passed and the service's outcome never returns
                // here.
                this.mRemote.transact(26, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            // Binder failures such as RemoteException are checked exceptions. They are rethrown
            // unchanged; the interface declares RemoteException.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public IBinder asBinder() {
        // Returns the remote binder rather than this proxy, so handing the proxy on hands over the
        // service itself.
        return this.mRemote;
    }

    @Override
    public void createSatelliteServiceProvider() {
        try {
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // Sends only the interface token, because code 1 carries no arguments.
                this.mRemote.transact(1, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            // Any failure from obtaining, writing or transacting is rethrown unchanged, as in
            // every method here.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void enableTerrestrialNetworkScanWhileSatelliteModeIsOn(boolean enable, IIntegerConsumer callback) {
        try {
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // For code 5, enable goes before callback, so the service must read a boolean and
                // then a binder.
                data.writeBoolean(enable);
                data.writeStrongInterface(callback);
                this.mRemote.transact(5, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestIsSatelliteEnabled(IIntegerConsumer errorCallback, IBooleanConsumer callback) {
        try {
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // The two callbacks go in a fixed order: the error consumer first, then the
                // boolean consumer; swapping them at either end mixes up which one gets each
                // answer.
                data.writeStrongInterface(errorCallback);
                data.writeStrongInterface(callback);
                this.mRemote.transact(7, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestIsSatelliteEnabledForCarrier(int simLogicalSlotIndex, IIntegerConsumer errorCallback, IBooleanConsumer callback) {
        try {
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // The slot index leads the parcel for code 25, ahead of both callbacks.
                data.writeInt(simLogicalSlotIndex);
                data.writeStrongInterface(errorCallback);
                data.writeStrongInterface(callback);
                this.mRemote.transact(25, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestOneShotModemMetric(boolean enable, int transactionId) {
        try {
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                data.writeBoolean(enable);
                // No callback is written, so code 22 reports nothing back through this call;
                // transactionId is simply sent as an int after enable.
                data.writeInt(transactionId);
                this.mRemote.transact(22, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestSatelliteEnabled(SatelliteModemEnableRequestAttributes attributes, IIntegerConsumer callback) {
        try {
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // writeTypedObject writes a presence marker before the attributes' fields, so a
                // null attributes value is sent as just that marker; flags 0 requests no special
                // write behaviour.
                data.writeTypedObject(attributes, 0);
                data.writeStrongInterface(callback);
                this.mRemote.transact(6, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestSatelliteListeningEnabled(boolean enable, int timeout, IIntegerConsumer callback) {
        try {
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                data.writeBoolean(enable);
                // timeout is sent as a plain int, and no unit or range is checked here.
                data.writeInt(timeout);
                data.writeStrongInterface(callback);
                this.mRemote.transact(4, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestSatelliteModemState(IIntegerConsumer errorCallback, IIntegerConsumer stateCallback) {
        try {
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // Both callbacks are IIntegerConsumer, so only their order tells the service which
                // one is the error consumer and which one receives the modem state.
                data.writeStrongInterface(errorCallback);
                data.writeStrongInterface(stateCallback);
                this.mRemote.transact(14, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestSatelliteSuspended(boolean suspend, IIntegerConsumer callback) {
        try {
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // As with requestSatelliteEnabled, the outcome comes back only through callback;
                // code 32 takes suspend and then the binder.
                data.writeBoolean(suspend);
                data.writeStrongInterface(callback);
                this.mRemote.transact(32, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void requestSignalStrength(IIntegerConsumer errorCallback, INtnSignalStrengthConsumer callback) {
        try {
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // The error consumer is written first, then the INtnSignalStrengthConsumer that is
                // to receive the signal strength value.
                data.writeStrongInterface(errorCallback);
                data.writeStrongInterface(callback);
                this.mRemote.transact(18, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void sendSatelliteDatagram(SatelliteDatagram datagram, boolean emergency, IIntegerConsumer callback) {
        try {
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // Field order for code 13 is the datagram with its presence marker, then the
                // emergency flag, then callback.
                data.writeTypedObject(datagram, 0);
                data.writeBoolean(emergency);
                data.writeStrongInterface(callback);
                this.mRemote.transact(13, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void setSatelliteEnabledForCarrier(int simLogicalSlotIndex, boolean enable, IIntegerConsumer callback) {
        try {
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // Uses the same slot-index-first layout as code 25 but adds enable before the
                // callback.
                data.writeInt(simLogicalSlotIndex);
                data.writeBoolean(enable);
                data.writeStrongInterface(callback);
                this.mRemote.transact(24, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void setSatelliteListener(ISatelliteListener listener) {
        try {
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // Sends only the listener binder, which gives the service its route for calling
                // back into this process.
                data.writeStrongInterface(listener);
                this.mRemote.transact(3, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void setSatellitePlmn(int simLogicalSlotIndex, List carrierPlmnList, List allSatellitePlmnList, IIntegerConsumer callback) {
        try {
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                data.writeInt(simLogicalSlotIndex);
                // writeStringList writes the element count and then each string, so a two-entry
                // list becomes 2 followed by two strings; the second list follows directly after
                // the first.
                data.writeStringList(carrierPlmnList);
                data.writeStringList(allSatellitePlmnList);
                data.writeStrongInterface(callback);
                this.mRemote.transact(23, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void startSendingNtnSignalStrength(IIntegerConsumer callback) {
        try {
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                data.writeStrongInterface(callback);
                this.mRemote.transact(19, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void stopSendingNtnSignalStrength(IIntegerConsumer callback) {
        try {
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                data.writeStrongInterface(callback);
                // Start and stop use codes 19 and 20 with identical layouts, so the code alone
                // decides which action the service takes.
                this.mRemote.transact(20, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void updateCurrentSatelliteConfig(int band, int earfcnScanTimerMillis, int[] earfcns, int[] antennas, String satelliteCode, double latitude, double longitude, double altitude, long locationTime, int sarRuleCode, IBooleanConsumer callback) {
        try {
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // Eleven values go out in this exact order: band, scan timer, the two int arrays,
                // satelliteCode, latitude, longitude, altitude, locationTime, sarRuleCode, then
                // callback; the service must read the same types in the same sequence.
                data.writeInt(band);
                data.writeInt(earfcnScanTimerMillis);
                // writeIntArray writes the length followed by each element, so earfcns {100, 200}
                // becomes 2, 100, 200.
                data.writeIntArray(earfcns);
                data.writeIntArray(antennas);
                data.writeString(satelliteCode);
                // Each coordinate is written as a 64-bit double and locationTime as a 64-bit long,
                // so no precision is lost in transit.
                data.writeDouble(latitude);
                data.writeDouble(longitude);
                data.writeDouble(altitude);
                data.writeLong(locationTime);
                data.writeInt(sarRuleCode);
                data.writeStrongInterface(callback);
                this.mRemote.transact(17, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void updateSatelliteNiddApn(String niddApn, IBooleanConsumer callback) {
        try {
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // niddApn is written with writeString, which also accepts null.
                data.writeString(niddApn);
                data.writeStrongInterface(callback);
                this.mRemote.transact(30, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void updateSatellitePhoneId(String iccId, int phoneId, IBooleanConsumer callback) {
        try {
            Parcel data = Parcel.obtain(asBinder());
            try {
                data.writeInterfaceToken("com.google.android.satellite.aidl.ISatellite");
                // The iccId string goes first, then phoneId as an int, then callback for code 29.
                data.writeString(iccId);
                data.writeInt(phoneId);
                data.writeStrongInterface(callback);
                this.mRemote.transact(29, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
