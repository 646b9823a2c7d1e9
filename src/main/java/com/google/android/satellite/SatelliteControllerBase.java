/*
 * Bridges the telephony framework's satellite service calls to a vendor satellite service, and
 * sends vendor events back to the framework. Most requests first check that VendorServiceManager
 * is connected, then wrap the framework callback in an AidlUtils consumer and pass it to the
 * vendor. Replies and forwarded events go through runWithExecutor, which posts them to the
 * MessageExecutor. SatelliteProxyListener turns vendor events into framework types and filters
 * modem states, and PssSatelliteConfigListener reacts to the configuration service. init() must
 * run after construction to connect both services, and setSatelliteListener supplies the framework
 * listener that event forwarding needs.
 */
package com.google.android.satellite;

import android.content.Context;
import android.provider.Settings;
import android.telephony.IBooleanConsumer;
import android.telephony.IIntegerConsumer;
import android.telephony.TelephonyManager;
import android.telephony.satellite.stub.INtnSignalStrengthConsumer;
import android.telephony.satellite.stub.ISatelliteCapabilitiesConsumer;
import android.telephony.satellite.stub.ISatelliteListener;
import android.telephony.satellite.stub.NTRadioTechnology;
import android.telephony.satellite.stub.NtnSignalStrength;
import android.telephony.satellite.stub.PointingInfo;
import android.telephony.satellite.stub.SatelliteCapabilities;
import android.telephony.satellite.stub.SatelliteDatagram;
import android.telephony.satellite.stub.SatelliteModemEnableRequestAttributes;
import android.telephony.satellite.stub.SatelliteModemState;
import android.telephony.satellite.stub.SatelliteResult;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.LocalLog;
import android.util.Log;

import com.google.android.apps.scone.satellite.configservice.client.SatelliteConfigListener;
import com.google.android.apps.scone.satellite.configservice.client.SatelliteConfigManager;
import com.google.android.apps.scone.satellite.configservice.client.SatelliteConfigManagerInterface;
import com.google.android.apps.scone.satellite.configservice.client.SatelliteModemConfig;
import com.google.android.apps.scone.satellite.configservice.client.SatellitePointingConfig;
import com.google.android.satellite.aidl.SatelliteSubscriptionInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

class SatelliteControllerBase {
  /**
   * Static, so every constructor that takes a tag overwrites it for all instances, and the static
   * logd and loge use whichever tag was set last.
   */
  static String sTag = "SatelliteControllerBase";
  /**
   * The only radio technology reported by requestSatelliteCapabilities, which answers locally
   * rather than asking the vendor service.
   */
  private static final int[] SUPPORTED_RADIO_TECHNOLOGIES = {
    NTRadioTechnology.NB_IOT_NTN
  };
  /**
   * Static flag set only by makeSatelliteController when the 2026 feature is present;
   * abortSendingSatelliteDatagrams does nothing unless it is true.
   */
  public static boolean IS_PIXEL_2026_EXPERIENCE = false;

  final MessageExecutor mExecutor;
  SatelliteProxyListener mSatelliteProxyListener;
  final PssSatelliteConfigListener mPssConfigListener;
  final SatelliteConfigManagerInterface mPssSatelliteConfigManager;
  SatelliteModemConfig mPssSatelliteModemConfig;
  /**
   * Buffer of modem states held back while mDeferModemStateSending is true;
   * sendDeferredModemStates replays it in arrival order.
   */
  final List<Integer> mReceivedModemStates = new ArrayList<>();
  boolean mDeferModemStateSending;

  final PssModemMetricManager mPssModemMetricManager;
  final PersistentSatelliteLogger mPersistentSatelliteLogger;
  final PssSessionMetric mPssSessionMetric;
  /**
   * Last enable-request attributes, set through setPssRequestAttributes; modem-state filtering,
   * signal-strength forwarding and metric tagging all read them.
   */
  AidlUtils.PssSatelliteModemEnableRequestAttributes mPssRequestAttributes;

  /**
   * Set only after a successful suspend reply; while true, onSatelliteModemStateChanged withholds
   * every modem state from the framework.
   */
  boolean mEnableCellularMode;
  PssTaskController$PssOperation mCurrentOperation;
  boolean mIsSatelliteModeEnabledByModem;

  final VendorServiceManager mVendorServiceManager;
  final String mVendorServicePackage;
  final AnomalyReporterAdapter mPSSAnomalyReporter;
  TelephonyManager mTelephonyManager;


  final Context mContext;
  /**
   * Bounded in-memory log of 256 entries, fed through addLocalLog and read back with getLocalLog.
   */
  final LocalLog mLocalLog = new LocalLog(256);

  /**
   * Receives bind and death events from VendorServiceManager once init() registers it, and relays
   * them to the onServiceBound and onServiceDied hooks.
   */
  public class ProxyServiceListener implements VendorServiceManager.ProxyServiceListener {
    protected ProxyServiceListener() {}

    @Override
    public void onVendorServiceBound() {
      // Initialize satellite provider
      mVendorServiceManager.createSatelliteServiceProvider();

      // Set the currently active SatelliteListener from SatelliteManager to the new
      // ISatellite service
      if (mSatelliteProxyListener != null) {
        // A framework listener set before the vendor service was bound could not be attached in
        // the SatelliteProxyListener constructor, so it is attached here once the provider exists.
        mSatelliteProxyListener.setListener();
      }
      // Runs last so an overriding hook sees the provider created and the listener attached.
      onServiceBound();
    }

    @Override
    public void onVendorServiceDied() {
      onServiceDied();
    }
  }

  /**
   * Hook that only logs in this class; overriding classes can act on a new binding here.
   */
  protected void onServiceBound() {
    plogd("onServiceBound");
  }

  protected void onServiceDied() {
    plogd("onServiceDied");
  }

  /**
   * This version only throws a RuntimeException, so every enable request must reach an overriding
   * implementation.
   */
  void requestSatelliteEnabled(
      SatelliteModemEnableRequestAttributes enableRequestAttributes,
      IIntegerConsumer errorCallback) {
    throw new RuntimeException("requestSatelliteEnabled() not supported!");
  }

  /**
   * Reacts to the satellite configuration service. Most callbacks only log; the ones with effects
   * update persistent logging, metrics snapshots and the framework's supported state.
   */
  class PssSatelliteConfigListener implements SatelliteConfigListener {
    /**
     * Framework listener passed in through setSatelliteListener; it stays null until then, which
     * blocks onSatelliteSupportedStateChanged from forwarding.
     */
    private ISatelliteListener mISatelliteListener;

    PssSatelliteConfigListener() {
      mISatelliteListener = null;
    }

    @Override
    public void onCurrentSatelliteModemConfigChanged(SatelliteModemConfig config) {
      plogd("onCurrentSatelliteModemConfigChanged");
    }

    @Override
    public void onCurrentSatellitePointingConfigChanged(
        SatellitePointingConfig pointingConfig) {
      plogd("onCurrentSatellitePointingConfigChanged");
    }

    @Override
    public void onAvailableSatellitesExhausted() {
      plogd("onAvailableSatellitesExhausted");
    }

    @Override
    public void onSarRuleCodeChanged(int sarRuleCode) {
      plogd("onSarRuleCodeChanged");
    }

    @Override
    public void onConnected() {
      // Persistent logging is switched on only when a config manager exists and reports logging
      // enabled; a null manager gives false.
      mPersistentSatelliteLogger.updatePersistentLoggingSupport(
          (mPssSatelliteConfigManager != null) && mPssSatelliteConfigManager
          .isPersistentLoggingEnabled());
      plogd("onConnected");
    }

    @Override
    public void onDisconnected() {
      plogd("onDisconnected");
    }

    @Override
    public void onSatelliteSupportedStateChanged(boolean supported) {
      // Forwards only when a framework listener is set and the SOS provider feature is present.
      // The config service is the source forwarded here, unlike the modem's report in
      // SatelliteProxyListener.
      if (mISatelliteListener != null && mContext.getPackageManager().hasSystemFeature(
              "com.google.android.feature.SATELLITE_SOS_PROVIDER_1")) {
        plogd("onSatelliteSupportedStateChanged: " + supported +
                ", from SatelliteConfigService, send to FWK!");
        runWithExecutor(() -> mISatelliteListener.onSatelliteSupportedStateChanged(supported));
        return;
      }
      ploge("onSatelliteSupportedStateChanged - Do not update listener");
    }

    @Override
    public void onPersistentLoggingStateChanged(boolean isEnabled) {
      plogd("onPersistentLoggingStateChanged: " + isEnabled);
      mPersistentSatelliteLogger.updatePersistentLoggingSupport(isEnabled);
    }

    @Override
    public void onSatelliteMetricsSnapshotRequested() {
      mPssModemMetricManager.requestMetricsSnapshot();
    }

    public void setSatelliteListener(ISatelliteListener listener) {
      mISatelliteListener = listener;
    }
  }

  /**
   * Vendor-side listener that converts each vendor event into its framework type and forwards it
   * to the wrapped framework listener on the executor.
   */
  class SatelliteProxyListener extends AidlUtils.IPixelSatelliteListener {
    final ISatelliteListener mISatelliteListener;

    SatelliteProxyListener(final ISatelliteListener listener) {
      super();
      mISatelliteListener = listener;
      // If the vendor is not connected yet, the listener is attached later by
      // ProxyServiceListener.onVendorServiceBound through setListener.
      if (mVendorServiceManager.isServiceConnected()) {
        mVendorServiceManager.setSatelliteListener(this);
      }
    }

    @Override
    public void onSatelliteDatagramReceived(AidlUtils.PixelSatelliteDatagram pixelDatagram,
      int pendingCount) {
      // A null datagram or payload is dropped without touching metrics or the framework listener.
      if (pixelDatagram == null || pixelDatagram.data == null) {
       plogd("Received invalid datagram");
       return;
      }
      mPssModemMetricManager.incrementReceivedMessageCount();

      SatelliteDatagram sdatagram = new SatelliteDatagram();
      // Copied so the framework gets its own array, independent of the vendor object.
      sdatagram.data = Arrays.copyOf(pixelDatagram.data, pixelDatagram.data.length);
      plogd("onSatelliteDatagramReceived sdatagram.length:" + sdatagram.data.length +
       " ,pendingCount:" + pendingCount);
      // The pending count is only logged; the framework always receives 0.
      runWithExecutor(() -> mISatelliteListener.onSatelliteDatagramReceived(sdatagram, 0));
    }

    @Override
    public void onPendingDatagrams() {
      plogd("onPendingDatagrams");
      runWithExecutor(mISatelliteListener::onPendingDatagrams);
    }

    @Override
    public void onSatellitePositionChanged(AidlUtils.PixelPointingInfo pixelPointingInfo) {
      plogd("onSatellitePositionChanged");
      PointingInfo pointingInfo = new PointingInfo();

      pointingInfo.satelliteAzimuth = pixelPointingInfo.satelliteAzimuth;
      pointingInfo.satelliteElevation = pixelPointingInfo.satelliteElevation;

      runWithExecutor(() -> mISatelliteListener.onSatellitePositionChanged(pointingInfo));
    }

    @Override
    public void onSatelliteModemStateChanged(int state) {
      logd("onSatelliteModemStateChanged::state:" + state);

      // While deferral is on, states are only buffered: the config manager is not updated and
      // nothing goes to the framework until sendDeferredModemStates.
      if (mDeferModemStateSending) {
        mReceivedModemStates.add(state);
        return;
      }

      // As written, the whole condition holds whenever mPssSatelliteConfigManager is non-null, so
      // the modem state reaches the config manager in that case regardless of device.
      if ((PixelChecker.isPixelDevice() && (mPssSatelliteConfigManager != null) &&
         mPssSatelliteConfigManager.isSatelliteSupported())
         || (mPssSatelliteConfigManager != null)) {
        try {
          // An IllegalStateException from the config manager is logged and swallowed, so
          // forwarding to the framework still goes ahead.
          mPssSatelliteConfigManager.updateModemState(state);
        } catch(IllegalStateException err) {
          logd("onSatelliteModemStateChanged: SatelliteConfigManager Exception");
        }
      }

      // Because && binds tighter than ||, a state is withheld when it is OFF while an enable is
      // requested, or, for any state, while cellular mode is on. For example, CONNECTED with
      // cellular mode on is withheld.
      if (state == SatelliteModemState.SATELLITE_MODEM_STATE_OFF && isSatelliteModeEnableRequested()
             || isCellularModeEnabled()) {
        // Do not send SATELLITE_MODEM_STATE_OFF to FWK , when satellite mode is requested on or
        // Satellite Mode disabled due to cellular mode active.
        logd("onSatelliteModemStateChanged::Do not send SATELLITE_MODEM_STATE_OFF to FWK");
      } else {
        // Records the first connection of a session only once: when no time is stored yet, the
        // state is CONNECTED, and an enable is requested.
        if (mPssSessionMetric.getFirstTimeModemConnectedTime() == 0 &&
            state == SatelliteModemState.SATELLITE_MODEM_STATE_CONNECTED &&
            isSatelliteModeEnableRequested()) {
          mPssSessionMetric.setFirstTimeModemConnectedTime();
        }
        logd("onSatelliteModemStateChanged:: " + state + ", send to FWK");
        runWithExecutor(() -> mISatelliteListener.onSatelliteModemStateChanged(state));
      }
    }

    @Override
    public void onNtnSignalStrengthChanged(AidlUtils.PixelNtnSignalStrength pixelNtnSignalStrength) {
      android.telephony.satellite.stub.NtnSignalStrength ntnSignalStrength =
      new android.telephony.satellite.stub.NtnSignalStrength();
      ntnSignalStrength.signalStrengthLevel = pixelNtnSignalStrength.signalStrengthLevel;

      // Signal strength is not forwarded in demo mode.
      if (!mPssRequestAttributes.isDemoMode) {
        runWithExecutor(() -> mISatelliteListener.onNtnSignalStrengthChanged(ntnSignalStrength));
      }
    }

    @Override
    public void onModemMetricUpdate(String jsonMetrics) {
      if (jsonMetrics != null) {
        if (jsonMetrics.isEmpty()){
          ploge("onModemMetricUpdate:: JsonMetrics invalid length:" + jsonMetrics.length());
        } else {
          logd("onModemMetricUpdate:: length = " + jsonMetrics.length());
          if (mPssModemMetricManager != null) {
            // Tags the metrics with a mode code: 1 for emergency, 2 for demo, 0 otherwise. Demo
            // takes priority, so demo plus emergency gives false for isEmergencyRequested and then
            // code 2.
            boolean isEmergencyRequested = (mPssRequestAttributes.isDemoMode ? false
              : mPssRequestAttributes.isEmergencyMode);
            mPssModemMetricManager.updateModemMetricLogging(jsonMetrics,
                isEmergencyRequested ? 1 :
                mPssRequestAttributes.isDemoMode ? 2 :0);
          }
        }
      } else {
        ploge("onModemMetricUpdate:: null JsonMetrics");
      }
    }

    @Override
    public void onModemMetricEvent(int eventId, int eventValue) {
      mPssModemMetricManager.updateModemMetricEvent(eventId, eventValue);
    }

    @Override
    public void onSatelliteCapabilitiesChanged(
      AidlUtils.PixelSatelliteCapabilities pixelcapabilities) {
      logd("onSatelliteCapabilitiesChanged:: send to FWK");

      SatelliteCapabilities scapabilities = new SatelliteCapabilities();
      // The scalar fields and the key array are assigned directly; only the antenna positions are
      // rebuilt as framework objects.
      scapabilities.supportedRadioTechnologies = pixelcapabilities.supportedRadioTechnologies;
      scapabilities.isPointingRequired = pixelcapabilities.isPointingRequired;
      scapabilities.maxBytesPerOutgoingDatagram = pixelcapabilities.maxBytesPerOutgoingDatagram;
      scapabilities.antennaPositionKeys = pixelcapabilities.antennaPositionKeys;

      // When the vendor sends no antenna positions, the framework field keeps its default.
      if (pixelcapabilities.antennaPositionValues != null) {
        scapabilities.antennaPositionValues =
          new android.telephony.satellite.AntennaPosition[
          pixelcapabilities.antennaPositionValues.length];
        // Each vendor position becomes a framework AntennaPosition built from the x, y and z of
        // its direction and its suggested hold position, at the same index.
        for (int i = 0; i < pixelcapabilities.antennaPositionValues.length; ++i) {
          android.telephony.satellite.AntennaPosition ntnAntennaPosition =
          new android.telephony.satellite.AntennaPosition(new
          android.telephony.satellite.AntennaDirection(pixelcapabilities.
          antennaPositionValues[i].getAntennaDirection().getX(),
          pixelcapabilities.antennaPositionValues[i].getAntennaDirection().getY(),
          pixelcapabilities.antennaPositionValues[i].getAntennaDirection().getZ()),
          pixelcapabilities.antennaPositionValues[i].getSuggestedHoldPosition());
          scapabilities.antennaPositionValues[i] = ntnAntennaPosition;
        }
      }
      runWithExecutor(() -> mISatelliteListener.onSatelliteCapabilitiesChanged(scapabilities));
    }

    @Override
    public void onSatelliteSupportedStateChanged(boolean supported) {
      // The modem's supported-state report is logged only; the framework gets supported state from
      // PssSatelliteConfigListener instead.
      logd("onSatelliteSupportedStateChanged:: " + supported + ", from modem, don't send to FWK!");
    }

    @Override
    public void onRegistrationFailure(int reason) {
      logd("onRegistrationFailure:: " + reason + ", send to FWK");
      runWithExecutor(() -> mISatelliteListener.onRegistrationFailure(reason));
    }

    @Override
    public void onTerrestrialNetworkAvailableChanged(boolean available) {
      // SDK 35's framework listener has no onTerrestrialNetworkAvailableChanged to forward to.
      logd("onTerrestrialNetworkAvailableChanged:: " + available + ", not sent to FWK");
    }

    public void onRilConnectionChanged(boolean isConnected) {
      logd("onRilConnectionChanged:: isconnected:" + isConnected);
    }

    /**
     * Re-registers this listener with the vendor; ProxyServiceListener calls it after each new
     * binding.
     */
    public void setListener() {
      mVendorServiceManager.setSatelliteListener(this);
    }

    public ISatelliteListener getISatelliteListener() {
      return mISatelliteListener;
    }
  }

  /**
   * Runnable for framework callbacks that can throw RemoteException; run() logs and swallows that
   * exception, so no such failure escapes an executor task.
   */
  interface ThrowingRunnable extends Runnable {
    void runOrThrow() throws RemoteException;

    @Override
    default void run() {
      try {
        runOrThrow();
      } catch (RemoteException e) {
        loge("RemoteException: error=" + e.getMessage());
      }
    }
  }

  /**
   * No connection check is made here; the vendor's reply is logged and then posted to the
   * framework callback on the executor.
   */
  void enableTerrestrialNetworkScanWhileSatelliteModeIsOn(boolean enable,
    IIntegerConsumer errorCallback) {
    logd("enableTerrestrialNetworkScanWhileSatelliteModeIsOn enable =" + enable);

    AidlUtils.ISatelliteIntegerConsumer stub
      = new AidlUtils.ISatelliteIntegerConsumer() {
        @Override
        public void accept(int result) {
          plogd("enableTerrestrialNetworkScanWhileSatelliteModeIsOn result = "
            + result + " for enable = " + enable);
          runWithExecutor(() -> errorCallback.accept(result));
        }
      };
    mVendorServiceManager.enableTerrestrialNetworkScanWhileSatelliteModeIsOn(enable, stub);
  }

  /**
   * Suspending on success turns cellular mode on and clears satellite-by-modem, and resuming does
   * the reverse. The cellular flag then decides whether onSatelliteModemStateChanged withholds
   * states.
   */
  void requestSatelliteSuspended(boolean suspend, IIntegerConsumer errorCallback) {
    logd("requestSatelliteSuspended enable =" + suspend);

    AidlUtils.ISatelliteIntegerConsumer stub
      = new AidlUtils.ISatelliteIntegerConsumer() {
        @Override
        public void accept(int result) {
          plogd("requestSatelliteSuspended result = "
            + result + " for enable = " + suspend);
          // Only a success result changes the mode flags; any result, including failures, is still
          // passed to the framework callback.
          if (result == SatelliteResult.SATELLITE_RESULT_SUCCESS) {
            setCellularModeEnabled(suspend);
            setSatelliteModeEnabledByModem(!suspend);
          }
          runWithExecutor(() -> errorCallback.accept(result));
        }
      };
    mVendorServiceManager.requestSatelliteSuspended(suspend, stub);
  }

  /**
   * Chooses the controller from system features in a fixed order, and the first match wins. The
   * 2026 feature also sets IS_PIXEL_2026_EXPERIENCE.
   */
  static SatelliteControllerBase makeSatelliteController(Context context, MessageExecutor executor) {
    SatelliteControllerBase ret = null;

    if (context.getPackageManager().hasSystemFeature(
      "com.google.android.feature.PIXEL_2026_EXPERIENCE")) {
      IS_PIXEL_2026_EXPERIENCE = true;
      ret = new PixelSatelliteController(context, executor, "com.mediatek.satellite.service");
    } else if (context.getPackageManager().hasSystemFeature(
      "com.google.android.feature.PIXEL_2024_EXPERIENCE")) {
      ret = new PixelSatelliteController(context, executor,
              "com.samsung.slsi.telephony.satelliteservice");
    } else if (context.getPackageManager().hasSystemFeature(
      "com.google.android.feature.PIXEL_WATCH_2025_EXPERIENCE") || (!PixelChecker.isPixelDevice())) {
      ret = new WatchSatelliteController(context, executor, "vendor.qti.data.ntnsatapp");
    } else {
      throw new RuntimeException("Satellite service not supported for this device!");
    }
    return ret;
  }

  public void sendSatelliteDatagram(SatelliteDatagram datagram, boolean emergency,
      IIntegerConsumer errorCallback) {
    // With no vendor connection, the callback gets a generic error and the datagram is not sent or
    // counted.
    if (!mVendorServiceManager.isServiceConnected()) {
      runWithExecutor(() -> errorCallback.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
      return;
    }

    // A null payload is reported as an anomaly and rejected with INVALID_ARGUMENTS before any
    // metrics change.
    if (datagram.data == null) {
      mPSSAnomalyReporter.reportAnomaly(UUID.fromString("8ff4000b-9b75-4d3e-aa24-15891d5518a4"),
          "sendSatelliteDatagram empty payload!");
      runWithExecutor(() ->
          errorCallback.accept(SatelliteResult.SATELLITE_RESULT_INVALID_ARGUMENTS));
      return;
    }

    AidlUtils.ISatelliteIntegerConsumer stub
      = new AidlUtils.ISatelliteIntegerConsumer() {
        @Override
        public void accept(int error) {
          plogd("sendSatelliteDatagram errorCallback:" + error);
          // The framework callback is posted before the metrics update; only a success result
          // counts as an acknowledgement, and the first one is recorded once.
          runWithExecutor(() -> errorCallback.accept(error));
          if (error == SatelliteResult.SATELLITE_RESULT_SUCCESS) {
            mPssModemMetricManager.incrementSentMessageAckCount();
            if (!mPssModemMetricManager.isFirstMessageAckReceived()) {
              mPssModemMetricManager.recordFirstMessageAckReceived();
            }
          }
        }
      };
    AidlUtils.PixelSatelliteDatagram pixelDatagram = new AidlUtils.PixelSatelliteDatagram();
    pixelDatagram.data = Arrays.copyOf(datagram.data, datagram.data.length);

    plogd("sendSatelliteDatagram length" + datagram.data.length);

    // The sent count and the first-send marker are updated before the vendor call, so a send
    // counts even if the vendor later reports failure.
    if (!mPssModemMetricManager.isFirstMessageSent()) {
      mPssModemMetricManager.recordFirstMessageSent();
    }
    mPssModemMetricManager.incrementSentMessageCount();

    mVendorServiceManager.sendSatelliteDatagram(pixelDatagram, emergency, stub);
  }

  /**
   * Builds every collaborator itself: the config manager is wired to mPssConfigListener, and the
   * metric objects share the same config manager, vendor manager and anomaly reporter.
   */
  SatelliteControllerBase(
    Context context,
    MessageExecutor executor,
    String vendorServicePackage,
    String tag) {
    mContext = context;
    mExecutor = executor;
    mVendorServicePackage = vendorServicePackage;
    sTag = tag;
    mPssConfigListener = new PssSatelliteConfigListener();
    mPssSatelliteConfigManager = new SatelliteConfigManager(context, mPssConfigListener, 0);
    mPSSAnomalyReporter = new PSSAnomalyReporter(mContext);
    mVendorServiceManager = new VendorServiceManager(mContext, mVendorServicePackage,
                                                     mPSSAnomalyReporter);
    mPssModemMetricManager = new PssModemMetricManager(mContext, mPssSatelliteConfigManager,
                          mVendorServiceManager);
    mPssSessionMetric = new PssSessionMetric(mPSSAnomalyReporter, mPssSatelliteConfigManager);
    mPersistentSatelliteLogger = PersistentSatelliteLogger.getInstance(mContext);
    mDeferModemStateSending = false;
    mTelephonyManager = mContext.getSystemService(TelephonyManager.class);
    // On userdebug builds the NIDD APN override is cleared at startup, so toPssRequestAttributes
    // uses the request's own APN until the override is set again.
    if (PixelChecker.isUserDebugBuild()) {
      Settings.Global.putString(mContext.getContentResolver(),
        "satellite_nidd_apn_override", null);
    }
  }

  // Constructor taking all dependencies directly.
  SatelliteControllerBase(
    Context context,
    MessageExecutor executor,
    String vendorServicePackage,
    final SatelliteConfigManagerInterface satelliteConfigManager,
    VendorServiceManager vendorServiceManager,
    PssModemMetricManager pssModemMetricManager,
    PssSessionMetric pssSessionMetric,
    PersistentSatelliteLogger pssLogger,
    AnomalyReporterAdapter anomalyReporter) {
    mContext = context;
    mExecutor = executor;
    mVendorServicePackage = vendorServicePackage;
    mPssConfigListener = new PssSatelliteConfigListener();
    mPssSatelliteConfigManager = satelliteConfigManager;
    mVendorServiceManager = vendorServiceManager;
    mPssModemMetricManager = pssModemMetricManager;
    mPssSessionMetric = pssSessionMetric;
    mPersistentSatelliteLogger = pssLogger;
    mPSSAnomalyReporter = anomalyReporter;
  }

  /**
   * Must run after construction: it connects the config service, then the vendor service, then
   * registers the bind and death listener.
   */
  void init() {
    plogd("SatelliteControllerBase init()");
    mPssSatelliteConfigManager.connect();

    mVendorServiceManager.connect();
    mVendorServiceManager.setProxyServiceListener(new ProxyServiceListener());
  }

  void destroy() {
    plogd("SatelliteControllerBase destroy()");
    // Only drops the proxy listener; afterwards sendDeferredModemStates finds it null and sends
    // nothing.
    mSatelliteProxyListener = null;
  }

  PersistentSatelliteLogger getPersistentLogger() {
    return mPersistentSatelliteLogger;
  }

  /**
   * Without the SOS provider feature the answer is false; otherwise devices that PixelChecker
   * accepts ask the config manager, and every other device reports true.
   */
  public void requestIsSatelliteSupported(IIntegerConsumer errorCallback,
          IBooleanConsumer resultCallback) {
    // Report unsupported when the SOS provider feature is not available.
    if (!mContext.getPackageManager().hasSystemFeature(
        "com.google.android.feature.SATELLITE_SOS_PROVIDER_1")) {
      plogd("requestIsSatelliteSupported: SATELLITE_SOS_PROVIDER_1 not available");
      runWithExecutor(() -> resultCallback.accept(false));
      return;
    }
    // Holds the answer that the executor task reads later.
    AtomicBoolean result = new AtomicBoolean(false);
    if (PixelChecker.isPixelDevice()) {
      result.set(mPssSatelliteConfigManager.isSatelliteSupported());
    } else {
      result.set(true);
    }

    plogd("requestIsSatelliteSupported returning " + result.get());
    runWithExecutor(() -> resultCallback.accept(result.get()));
  }

  /**
   * Like most vendor requests here, this replies with a generic error when disconnected; otherwise
   * the wrapped callback receives the vendor's result.
   */
  public void requestSatelliteListeningEnabled(boolean enable, int timeout,
          IIntegerConsumer errorCallback) {
    plogd("requestSatelliteListeningEnabled enable =" + enable);
    if (!mVendorServiceManager.isServiceConnected()) {
      runWithExecutor(() -> errorCallback.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
      return;
    }

    AidlUtils.ISatelliteIntegerConsumer stub =
        convertToPssIIntegerConsumer(errorCallback, "requestSatelliteListeningEnabled");
    mVendorServiceManager.requestSatelliteListeningEnabled(enable, timeout, stub);
  }

  public void requestIsSatelliteEnabled(IIntegerConsumer errorCallback,
          IBooleanConsumer resultCallback) {
    logd("requestIsSatelliteEnabled");
    if (!mVendorServiceManager.isServiceConnected()) {
      runWithExecutor(() -> errorCallback.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
      return;
    }

    AidlUtils.ISatelliteIntegerConsumer errorStub =
        convertToPssIIntegerConsumer(errorCallback, "requestIsSatelliteEnabled");
    AidlUtils.ISatelliteBooleanConsumer resultStub =
        convertToPssIBooleanConsumer(resultCallback, "requestIsSatelliteEnabled");
    mVendorServiceManager.requestIsSatelliteEnabled(errorStub, resultStub);
  }

  public void abortSendingSatelliteDatagrams(IIntegerConsumer errorCallback) {
    // Only supported on PIXEL_2026_EXPERIENCE devices
    if (!IS_PIXEL_2026_EXPERIENCE) {
      logd(" abortSendingSatelliteDatagrams: Do not send resultCallback result to FWK");
      return;
    }
    if (!mVendorServiceManager.isServiceConnected()) {
      runWithExecutor(() -> errorCallback.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
      return;
    }
    AidlUtils.ISatelliteIntegerConsumer stub =
        convertToPssIIntegerConsumer(errorCallback, "abortSendingSatelliteDatagrams");
    mVendorServiceManager.abortSendingSatelliteDatagrams(stub);
  }

  public void requestSatelliteModemState(IIntegerConsumer errorCallback,
          IIntegerConsumer stateCallback) {
    plogd("requestSatelliteModemState");
    if (!mVendorServiceManager.isServiceConnected()) {
      runWithExecutor(() -> errorCallback.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
      return;
    }

    AidlUtils.ISatelliteIntegerConsumer errorStub =
        convertToPssIIntegerConsumer(errorCallback, "requestSatelliteModemState");
    AidlUtils.ISatelliteIntegerConsumer stateStub =
        convertToPssIIntegerConsumer(stateCallback, "requestSatelliteModemState");
    mVendorServiceManager.requestSatelliteModemState(errorStub, stateStub);
  }

  /**
   * Answers locally without the vendor service: the fixed caps report NB-IoT NTN, pointing
   * required, and at most 255 bytes per outgoing datagram.
   */
  void requestSatelliteCapabilities(
          IIntegerConsumer errorCallback, ISatelliteCapabilitiesConsumer consumer) {
    logd("requestSatelliteCapabilities");

    // Default capabilities; indicates pointing UI is required.
    SatelliteCapabilities caps = new SatelliteCapabilities();
    caps.supportedRadioTechnologies = SUPPORTED_RADIO_TECHNOLOGIES;
    caps.isPointingRequired = true;
    caps.maxBytesPerOutgoingDatagram = 255;

    runWithExecutor(() -> consumer.accept(caps));
  }

  public void requestSignalStrength(
          IIntegerConsumer errorCallback, INtnSignalStrengthConsumer consumer) {
    logd("requestSignalStrength");
    if (!mVendorServiceManager.isServiceConnected()) {
      runWithExecutor(() -> errorCallback.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
      return;
    }

    AidlUtils.ISatelliteIntegerConsumer errorStub =
        convertToPssIIntegerConsumer(errorCallback, "requestSignalStrength");
    // Converts the vendor's signal level into a framework NtnSignalStrength and posts it to the
    // consumer on the executor.
    AidlUtils.ISatelliteNtnSignalStrengthConsumer signalStrengthStub =
        new AidlUtils.ISatelliteNtnSignalStrengthConsumer() {
          @Override
          public void accept(AidlUtils.PixelNtnSignalStrength signalStrength) {
            plogd("requestSignalStrength callback:" + signalStrength.signalStrengthLevel);
            NtnSignalStrength ntnSignalStrength =
                new NtnSignalStrength();
            ntnSignalStrength.signalStrengthLevel = signalStrength.signalStrengthLevel;
            runWithExecutor(() -> consumer.accept(ntnSignalStrength));
          }
        };
    mVendorServiceManager.requestSignalStrength(errorStub, signalStrengthStub);
  }

  void startSendingNtnSignalStrength(
          IIntegerConsumer errorCallback) {
    logd("startSendingNtnSignalStrength");
    if (!mVendorServiceManager.isServiceConnected()) {
      runWithExecutor(() -> errorCallback.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
      return;
    }

    AidlUtils.ISatelliteIntegerConsumer stub =
        convertToPssIIntegerConsumer(errorCallback, "startSendingNtnSignalStrength");
    mVendorServiceManager.startSendingNtnSignalStrength(stub);
  }

  void stopSendingNtnSignalStrength(IIntegerConsumer errorCallback) {
    logd("stopSendingNtnSignalStrength");
    if (!mVendorServiceManager.isServiceConnected()) {
      runWithExecutor(() -> errorCallback.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
      return;
    }

    AidlUtils.ISatelliteIntegerConsumer stub =
        convertToPssIIntegerConsumer(errorCallback, "stopSendingNtnSignalStrength");
    mVendorServiceManager.stopSendingNtnSignalStrength(stub);
  }

  /**
   * Passes both PLMN lists to the vendor unchanged, after the usual connection check.
   */
  void setSatellitePlmn(
      int simLogicalSlotIndex,
      List<String> carrierPlmnList,
      List<String> satellitePlmnList,
      IIntegerConsumer errorCallback) {

    if (!mVendorServiceManager.isServiceConnected()) {
      runWithExecutor(() -> errorCallback.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
      return;
    }

    AidlUtils.ISatelliteIntegerConsumer stub =
        convertToPssIIntegerConsumer(errorCallback, "setSatellitePlmn");
    mVendorServiceManager.setSatellitePlmn(
        simLogicalSlotIndex, carrierPlmnList, satellitePlmnList, stub);
  }

  void setSatelliteEnabledForCarrier(
          int simLogicalSlotIndex, boolean enable, IIntegerConsumer errorCallback) {
    if (!mVendorServiceManager.isServiceConnected()) {
      runWithExecutor(() -> errorCallback.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
      return;
    }

    AidlUtils.ISatelliteIntegerConsumer stub =
        convertToPssIIntegerConsumer(errorCallback, "setSatelliteEnabledForCarrier");
    mVendorServiceManager.setSatelliteEnabledForCarrier(simLogicalSlotIndex, enable, stub);
  }

  void requestIsSatelliteEnabledForCarrier(
          int simLogicalSlotIndex, IIntegerConsumer errorCallback, IBooleanConsumer resultCallback) {
    if (!mVendorServiceManager.isServiceConnected()) {
      runWithExecutor(() -> errorCallback.accept(SatelliteResult.SATELLITE_RESULT_ERROR));
      return;
    }

    AidlUtils.ISatelliteIntegerConsumer errorStub =
        convertToPssIIntegerConsumer(errorCallback, "requestIsSatelliteEnabledForCarrier");
    AidlUtils.ISatelliteBooleanConsumer resultStub =
        convertToPssIBooleanConsumer(resultCallback, "requestIsSatelliteEnabledForCarrier");
    mVendorServiceManager.requestIsSatelliteEnabledForCarrier(simLogicalSlotIndex, errorStub, resultStub);
  }

  /**
   * Every framework-bound callback in this class goes through here, so delivery order follows the
   * MessageExecutor's order.
   */
  void runWithExecutor(ThrowingRunnable r) {
    mExecutor.execute(r);
  }

  /**
   * Null stays null, so an absent framework callback stays absent on the vendor side. The wrapper
   * calls the consumer directly, not through the executor, and tags its log with the caller name
   * passed in.
   */
  AidlUtils.ISatelliteIntegerConsumer convertToPssIIntegerConsumer(IIntegerConsumer consumer,
                            String from) {
    logd("convertToPssIIntegerConsumer for:"+ from);
    if (consumer == null) {
      return null;
    } else {
      return new AidlUtils.ISatelliteIntegerConsumer() {
        @Override
        public void accept(int error) throws RemoteException {
          logd("IIntegerConsumer accept for: " + from + ", error:" + error);
          consumer.accept(error);
        }
      };
    }
  }

  /**
   * Same pattern as convertToPssIIntegerConsumer for boolean results, but it logs straight through
   * Log.d with sTag.
   */
  AidlUtils.ISatelliteBooleanConsumer convertToPssIBooleanConsumer(IBooleanConsumer consumer,
                           String from) {
    Log.d(sTag, "convertToPssIBooleanConsumer for:" + from);
    if (consumer == null) {
      return null;
    } else {
      return new AidlUtils.ISatelliteBooleanConsumer() {
        @Override
        public void accept(boolean result) throws RemoteException {
          Log.d(sTag, "IBooleanConsumer accept for:" + from +", result:" + result);
          consumer.accept(result);
        }
      };
    }
  }

  /**
   * Each call builds a new SatelliteProxyListener, which attaches to the vendor at once if
   * connected, and gives the same framework listener to the config listener.
   */
  public void setSatelliteListener(ISatelliteListener listener) {
    plogd("setSatelliteListener listener=" + listener);
    mSatelliteProxyListener = new SatelliteProxyListener(listener);
    mPssConfigListener.setSatelliteListener(listener);
  }

  public void deferModemStateSending(boolean enable) {
    plogd("deferModemStateSending=" + enable);
    // Clears the buffer when deferral is turned either on or off, so states buffered earlier are
    // dropped unless sendDeferredModemStates runs first.
    mReceivedModemStates.clear();
    mDeferModemStateSending = enable;
  }

  public void sendDeferredModemStates() {
    // Deferral ends before replay, so states arriving from now on go through the normal path.
    mDeferModemStateSending = false;
    if (mReceivedModemStates.isEmpty()) {
      plogd("No deferred modem states");
      return;
    }

    // With no proxy listener the buffered states stay in the list until the next
    // deferModemStateSending call clears it.
    if (mSatelliteProxyListener == null) {
      plogd("SatelliteProxyListener is null");
      return;
    }

    for (int state : mReceivedModemStates) {
        plogd("SendDeferredModemStates state=" + state);
        // Each state is posted as its own executor task in arrival order, and the listener is
        // looked up when the task runs.
        runWithExecutor(() -> mSatelliteProxyListener.getISatelliteListener()
        .onSatelliteModemStateChanged(state));
    }
    mReceivedModemStates.clear();
  }

  SatelliteProxyListener getSatelliteProxyListener() {
    return mSatelliteProxyListener;
  }

  PssSatelliteConfigListener getSatelliteConfigListener() {
    return mPssConfigListener;
  }

  void setPssRequestAttributes(
    AidlUtils.PssSatelliteModemEnableRequestAttributes requestAttributes) {
    mPssRequestAttributes = requestAttributes;
  }

  /**
   * Returns false until request attributes have been set; otherwise it returns the isEnabled value
   * of the last request.
   */
  public boolean isSatelliteModeEnableRequested() {
    boolean ret = false;
    if (mPssRequestAttributes != null) {
      logd("isSatelliteModeEnableRequested:" + mPssRequestAttributes.isEnabled);
      ret = mPssRequestAttributes.isEnabled;
    }
    return ret;
  }

  void setCellularModeEnabled(boolean enable) {
    mEnableCellularMode = enable;
  }

  boolean isCellularModeEnabled() {
    return mEnableCellularMode;
  }

  void setSatelliteModeEnabledByModem(boolean enable) {
    mIsSatelliteModeEnabledByModem = enable;
  }

  boolean isSatelliteModeEnabledByModem() {
    logd( "isSatelliteModeEnabledByModem:" + mIsSatelliteModeEnabledByModem);
    return mIsSatelliteModeEnabledByModem;
  }

  /**
   * Copies the enable, demo and emergency flags and the ICCID into a vendor-side request. The NIDD
   * APN comes from the global setting when that is non-empty, otherwise from the request.
   */
  AidlUtils.PssSatelliteModemEnableRequestAttributes
      toPssRequestAttributes(
          SatelliteModemEnableRequestAttributes
          enableRequestAttributes) {
    AidlUtils.PssSatelliteModemEnableRequestAttributes retAttributes =
        new AidlUtils.PssSatelliteModemEnableRequestAttributes();
    retAttributes.satelliteSubscriptionInfo =
        new AidlUtils.PssSatelliteSubscriptionInfo();

    retAttributes.isEnabled = enableRequestAttributes.isEnabled;
    retAttributes.isDemoMode = enableRequestAttributes.isDemoMode;
    retAttributes.isEmergencyMode = enableRequestAttributes.isEmergencyMode;
    retAttributes.satelliteSubscriptionInfo.iccId =
        enableRequestAttributes.satelliteSubscriptionInfo.iccId;

    SatelliteSubscriptionInfo satelliteSubscriptionInfo = retAttributes.satelliteSubscriptionInfo;
    String niddApnName = getOverriddenNiddApn();
    // For example, a setting of "apnX" replaces the request's APN, while a null or empty setting
    // keeps the request's APN.
    if (!TextUtils.isEmpty(niddApnName)) {
      satelliteSubscriptionInfo.niddApn = niddApnName;
    } else {
      satelliteSubscriptionInfo.niddApn =
          enableRequestAttributes.satelliteSubscriptionInfo.niddApn;
    }
    return retAttributes;
  }

  /**
   * Reads the global setting that the userdebug constructor clears; a missing setting gives null.
   */
  private String getOverriddenNiddApn() {
    String niddApnName = Settings.Global.getString(mContext.getContentResolver(),
      "satellite_nidd_apn_override");
    logd("getOverriddenNiddApn::NIDD_Apn:" + niddApnName);
    return niddApnName;
  }

  static void logd(String msg) {
    Log.d(sTag, msg);
  }

  static void loge(String msg) {
    Log.e(sTag, msg);
  }

  /**
   * Writes to logcat and, when a persistent logger is held, to the persistent log as well.
   */
  void plogd(String msg) {
    Log.d(sTag, msg);
    if (mPersistentSatelliteLogger != null) {
      mPersistentSatelliteLogger.debug(sTag, msg);
    }
  }

  void ploge(String msg) {
    Log.e(sTag, msg);
    if (mPersistentSatelliteLogger != null) {
      mPersistentSatelliteLogger.error(sTag, msg);
    }
  }

  /**
   * Same as ploge but keeps the throwable's stack trace in both logs.
   */
  void ploge(String msg, Throwable t) {
    Log.e(sTag, msg, t);
    if (mPersistentSatelliteLogger != null) {
      mPersistentSatelliteLogger.error(sTag, msg, t);
    }
  }

  public void addLocalLog(String msg) {
    mLocalLog.log(msg);
  }

  public LocalLog getLocalLog() {
    return mLocalLog;
  }
}
