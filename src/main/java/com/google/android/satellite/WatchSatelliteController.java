/*
 * Watch-specific controller that checks the vendor connection before enable and terrestrial-scan
 * requests, updates session metrics, and turns vendor results into the base class's mode flags.
 * init installs a WatchProxyServiceListener on the shared VendorServiceManager, so bind and death
 * events come back to this controller. Each request first checks isServiceConnected; if that
 * fails, it reports result 1 to the caller through runWithExecutor without touching metrics or the
 * vendor. Otherwise it forwards through an AidlUtils.ISatelliteIntegerConsumer, whose accept
 * updates state before it passes the vendor's result back.
 */
package com.google.android.satellite;

import android.content.Context;
import android.os.RemoteException;
import android.telephony.IIntegerConsumer;
import android.telephony.satellite.stub.SatelliteModemEnableRequestAttributes;
import android.telephony.satellite.stub.SatelliteResult;

import com.google.android.apps.scone.satellite.configservice.client.SatelliteConfigManagerInterface;

public class WatchSatelliteController extends SatelliteControllerBase {

    /**
     * Passes a fixed name to the base class; the second constructor instead takes every
     * collaborator explicitly.
     */
    WatchSatelliteController(
            Context context, MessageExecutor messageExecutor, String vendorPackage) {
        super(context, messageExecutor, vendorPackage, "WatchSatelliteController");
    }

    WatchSatelliteController(
            Context context,
            MessageExecutor messageExecutor,
            String vendorPackage,
            SatelliteConfigManagerInterface satelliteConfigManagerInterface,
            VendorServiceManager vendorServiceManager,
            PssModemMetricManager pssModemMetricManager,
            PssSessionMetric pssSessionMetric,
            PersistentSatelliteLogger persistentSatelliteLogger,
            AnomalyReporterAdapter anomalyReporterAdapter) {
        super(
                context,
                messageExecutor,
                vendorPackage,
                satelliteConfigManagerInterface,
                vendorServiceManager,
                pssModemMetricManager,
                pssSessionMetric,
                persistentSatelliteLogger,
                anomalyReporterAdapter);
    }

    @Override
    void init() {
        // super.init runs first, then the listener is attached. It must be in place before any
        // bind completes, since the connection callback calls it without a null check.
        super.init();
        plogd("WatchSatelliteController init");
        mVendorServiceManager.setProxyServiceListener(new WatchProxyServiceListener(this));
    }

    @Override
    public void requestSatelliteEnabled(
            SatelliteModemEnableRequestAttributes enableRequestAttributes,
            IIntegerConsumer errorCallback) {
        // The log reads fields of satelliteSubscriptionInfo, so a null subscription info throws
        // here before the connection check.
        plogd(
                "requestSatelliteEnabled: isEnabled="
                        + enableRequestAttributes.isEnabled
                        + ", isDemoMode="
                        + enableRequestAttributes.isDemoMode
                        + ", isEmergency= "
                        + enableRequestAttributes.isEmergencyMode
                        + ", iccId="
                        + enableRequestAttributes.satelliteSubscriptionInfo.iccId
                        + ", niddApn="
                        + enableRequestAttributes.satelliteSubscriptionInfo.niddApn);
        if (!mVendorServiceManager.isServiceConnected()) {
            // Report an error while the vendor service is not connected
            runWithExecutor(
                    () -> {
                        try {
                            errorCallback.accept(SatelliteResult.SATELLITE_RESULT_ERROR);
                        } catch (RemoteException e) {
                            // RemoteException is checked, so it is rethrown unchecked through
                            // sneakyThrow to leave the lambda.
                            throw sneakyThrow(e);
                        }
                    });
            return;
        }
        // Enabling while the modem is not yet in satellite mode starts a new session, and enabling
        // again while it is leaves the running session alone. Disabling while in satellite mode
        // stamps the end time; disabling when not in it records nothing here.
        mPssSessionMetric.updateIsEmergency(enableRequestAttributes.isEmergencyMode);
        mPssSessionMetric.updateIsDemoMode(enableRequestAttributes.isDemoMode);
        mPssModemMetricManager.clearSessionVariables();
        if (enableRequestAttributes.isEnabled) {
            if (!isSatelliteModeEnabledByModem()) {
                mPssSessionMetric.initialiseSatelliteSessionStat();
                mPssSessionMetric.setSessionStartTime();
            }
        } else {
            if (isSatelliteModeEnabledByModem()) {
                mPssSessionMetric.setSessionEndTime();
            }
        }
        // Converts the framework stub attributes into the vendor AIDL type that
        // VendorServiceManager.requestSatelliteEnabled takes.
        mPssRequestAttributes = toPssRequestAttributes(enableRequestAttributes);
        mVendorServiceManager.requestSatelliteEnabled(
                mPssRequestAttributes,
                new AidlUtils.ISatelliteIntegerConsumer() {
                    @Override
                    public void accept(int result) {
                        try {
                            // 0 is success. A successful enable marks the modem as in satellite
                            // mode and leaves the session open, while a successful disable marks
                            // it out of satellite mode and closes the session by writing its
                            // stats.
                            if (result == SatelliteResult.SATELLITE_RESULT_SUCCESS) {
                                if (isSatelliteModeEnableRequested()) {
                                    setSatelliteModeEnabledByModem(true);
                                } else {
                                    setSatelliteModeEnabledByModem(false);
                                    mPssSessionMetric.updateSatelliteSessionStats();
                                }
                            } else {
                                // Any nonzero result marks the session failed and writes its
                                // stats, whether the request was an enable or a disable.
                                mPssSessionMetric.setSessionFailed(true);
                                mPssSessionMetric.updateSatelliteSessionStats();
                                if (isSatelliteModeEnableRequested()) {
                                    ploge("Satellite enable failed!");
                                } else {
                                    ploge("Satellite disable failed!");
                                }
                            }
                            // The caller gets the vendor's code unchanged, called directly from
                            // this callback rather than posted through runWithExecutor.
                            errorCallback.accept(result);
                        } catch (RemoteException e) {
                            throw sneakyThrow(e);
                        }
                    }
                });
    }

    @Override
    public void enableTerrestrialNetworkScanWhileSatelliteModeIsOn(
            boolean enabled, IIntegerConsumer consumer) {
        plogd("enableTerrestrialNetworkScanWhileSatelliteModeIsOn enable =" + enabled);

        if (!mVendorServiceManager.isServiceConnected()) {
            // Report an error while the vendor service is not connected
            runWithExecutor(
                    () -> {
                        try {
                            consumer.accept(SatelliteResult.SATELLITE_RESULT_ERROR);
                        } catch (RemoteException e) {
                            throw sneakyThrow(e);
                        }
                    });
            return;
        }
        mVendorServiceManager.enableTerrestrialNetworkScanWhileSatelliteModeIsOn(
                enabled,
                new AidlUtils.ISatelliteIntegerConsumer() {
                    @Override
                    public void accept(int result) {
                        plogd(
                                "enableTerrestrialNetworkScanWhileSatelliteModeIsOn"
                                        + " result = "
                                        + result
                                        + " for enable = "
                                        + enabled);
                        // Scan and satellite mode are kept opposite here. Result 0 with enabled
                        // true turns cellular mode on and modem satellite mode off, and false does
                        // the reverse; a failure changes neither flag.
                        if (result == SatelliteResult.SATELLITE_RESULT_SUCCESS) {
                            setCellularModeEnabled(enabled);
                            setSatelliteModeEnabledByModem(!enabled);
                        }
                        // The result is always handed back through runWithExecutor, after the
                        // flags above have been updated.
                        runWithExecutor(
                                () -> {
                                    try {
                                        consumer.accept(result);
                                    } catch (RemoteException e) {
                                        throw sneakyThrow(e);
                                    }
                                });
                    }
                });
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked after erasure, so the checked exception leaves without a
        // throws clause. Callers write throw sneakyThrow(e) so the compiler treats that path as
        // ending, though this method never returns.
        throw (T) thrown;
    }
}
