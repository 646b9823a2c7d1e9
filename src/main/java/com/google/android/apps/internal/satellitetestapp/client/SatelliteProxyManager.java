package com.google.android.apps.internal.satellitetestapp.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.apps.internal.satellitetestapp.aidl.ISatelliteProxyService;
import com.google.android.apps.internal.satellitetestapp.aidl.ISatelliteProxyService$Stub;
import com.google.android.apps.internal.satellitetestapp.aidl.ISatelliteProxyServiceListener;
import com.google.android.apps.internal.satellitetestapp.aidl.ISatelliteProxyServiceListener$Stub;
import com.google.android.apps.internal.satellitetestapp.aidl.SatelliteDatagram;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** This class is the client of the satellite proxy service. */
public final class SatelliteProxyManager {

  private static final String TAG = "SatelliteProxyManager";

  static final ComponentName SERVICE_COMPONENT =
      ComponentName.createRelative(
          "com.google.android.apps.internal.satellitetestapp", ".SatelliteProxyService");

  /**
   * Passed to the service unchanged each time a connection is made.
   */
  final int mask;
  final SatelliteProxyServiceListener clientListener;
  /**
   * One binder object relays service callbacks to the client listener, on a binder thread.
   */
  final ISatelliteProxyServiceListener internalListener = new ISatelliteProxyServiceListener$Stub() {
      @Override
      public void onSatelliteDatagramReceived(SatelliteDatagram datagram) {
        clientListener.onSatelliteDatagramReceived(datagram);
      }
    };

  /**
   * Null while disconnected. Written on the executor and read from caller threads. Readers copy it
   * to a local before the null check, so a reset between the check and the call cannot reach them.
   */
  volatile ISatelliteProxyService satelliteProxyService;
  private final Context context;

  /**
   * Set by each bind and cleared by the unbind, on the executor, whether or not the service is
   * connected or alive.
   */
  private boolean bound;

  private final ScheduledExecutorService executor;

  /** Connection to the satellite proxy service. */
  private final ServiceConnection satelliteProxyServiceConnection =
      new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
          Log.d(TAG, "onServiceConnected: " + name);
          // Must be set before registering, because registerListener reads this field and returns
          // early when it is null.
          satelliteProxyService = ISatelliteProxyService$Stub.asInterface(service);
          // Registers again on every connect, so a restarted service gets the listener back.
          registerListener(internalListener, mask);
          clientListener.onConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
          Log.w(TAG, "onServiceDisconnected: " + name);
          clientListener.onDisconnected();
          satelliteProxyService = null;
        }
      };

  public SatelliteProxyManager(Context context, SatelliteProxyServiceListener listener,
      int mask, ScheduledExecutorService executor) {
    this.context = context;
    this.clientListener = listener;
    this.mask = mask;
    this.executor = executor;
  }

  public SatelliteProxyManager(Context context, SatelliteProxyServiceListener listener, int mask) {
    // By default a single thread, so connect and disconnect run in call order.
    this(context, listener, mask, Executors.newSingleThreadScheduledExecutor());
  }

  public void connect() {
    // Binding runs on the executor. This method returns before binding starts.
    executor.execute(this::bindService);
  }

  public void disConnect() {
    executor.execute(this::unbindService);
  }

  /** Gets the availability of the remote service. */
  public boolean isServiceReady() {
    // Ready only while a service is connected and its process is still alive.
    ISatelliteProxyService service = satelliteProxyService;
    return service != null && service.asBinder().isBinderAlive();
  }

  /**
   * Registers the listener to receive the datagram from the satellite. The caller must be
   * connected already.
   *
   * @see #connect()
   */
  final void registerListener(ISatelliteProxyServiceListener listener, int mask) {
    Log.d(TAG, "registerListener: " + listener + ", mask=" + mask);
    ISatelliteProxyService service = satelliteProxyService;
    if (service == null) {
      Log.e(TAG, "registerListener: satelliteProxyService is null");
      return;
    }
    try {
      service.registerListener(listener, mask);
    } catch (RemoteException | NullPointerException rpcException) {
      Log.e(TAG, "registerListener failed", rpcException);
    }
  }

  /** Bind the service while it is not fully bound. */
  private void bindService() {
    Log.d(TAG, "bindService");
    // Skips a second bind while a live connection exists.
    if (isServiceReady()) {
      Log.d(TAG, "Service is already bound");
      return;
    }

    // Connection callbacks are delivered on the same executor.
    context.bindService(
        getProxyServiceIntent(), Context.BIND_AUTO_CREATE, executor, satelliteProxyServiceConnection);
    bound = true;
  }

  /** Unbind the service while it is not fully unbound. */
  private void unbindService() {
    Log.d(TAG, "unbindService");
    // Nothing to unbind when never bound. A binding whose service died or is not connected yet is
    // still released.
    if (!bound) {
      Log.d(TAG, "Service is already unbound");
      return;
    }
    try {
      context.unbindService(satelliteProxyServiceConnection);
    } catch (IllegalArgumentException e) {
      Log.w(TAG, "unbindService failed", e);
    } finally {
      // Cleared even if unbinding fails, so later sends are dropped until the next connect.
      bound = false;
      satelliteProxyService = null;
    }
  }

  private Intent getProxyServiceIntent() {
    Intent intent = new Intent("com.google.android.apps.stargate.MOCK_SATELLITE_PROXY");
    // Find if the package support the mock satellite proxy service.
    List<ResolveInfo> resolveInfos =
        context.getPackageManager().queryIntentServices(intent, /* flags= */ 0);

    for (ResolveInfo resolveInfo : resolveInfos) {
      ServiceInfo serviceInfo = resolveInfo.serviceInfo;
      if (serviceInfo.packageName.equals("com.google.android.apps.stargate")) {
        intent.setPackage("com.google.android.apps.stargate");
        Log.d(TAG, "using dev proxy package " + serviceInfo.packageName + " for mock satellite");
        return intent;
      }
    }
    intent.setPackage("com.google.android.apps.internal.satellitetestapp");
    return intent;
  }

  /** Sends datagram to the satellite. */
  public void sendDatagram(SatelliteDatagram datagram) {
    Log.d(TAG, "sendDatagram: " + datagram);
    // The local copy keeps the field going null from affecting the check and the call.
    ISatelliteProxyService service = satelliteProxyService;
    if (service == null) {
      Log.e(TAG, "sendDatagram: satelliteProxyService is null");
      return;
    }
    try {
      service.sendDatagram(datagram);
    } catch (RemoteException | NullPointerException rpcException) {
      Log.e(TAG, "sendDatagram failed", rpcException);
    }
  }
}
