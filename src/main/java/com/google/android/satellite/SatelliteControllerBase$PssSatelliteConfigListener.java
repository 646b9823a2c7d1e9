/*
 * Receives callbacks from the satellite config service client and applies them to the owning
 * controller. On connection it sets persistent logging support from the config manager, and later
 * logging-state changes update it again. Metric snapshot requests go to the modem metric manager,
 * and supported-state changes are forwarded to the framework listener. Modem config, pointing
 * config, exhausted satellites and SAR rule changes are only logged.
 */
package com.google.android.satellite;

import android.telephony.satellite.stub.ISatelliteListener;

import com.google.android.apps.scone.satellite.configservice.client.SatelliteConfigListener;
import com.google.android.apps.scone.satellite.configservice.client.SatelliteModemConfig;
import com.google.android.apps.scone.satellite.configservice.client.SatellitePointingConfig;

class SatelliteControllerBase$PssSatelliteConfigListener implements SatelliteConfigListener {
    final SatelliteControllerBase controller;
    /**
     * Null until the controller's setSatelliteListener runs; while null, supported-state changes
     * are dropped.
     */
    private ISatelliteListener mISatelliteListener;

    SatelliteControllerBase$PssSatelliteConfigListener(SatelliteControllerBase node) {
        controller = node;
        mISatelliteListener = null;
    }

    @Override
    public void onCurrentSatelliteModemConfigChanged(SatelliteModemConfig config) {
        controller.plogd("onCurrentSatelliteModemConfigChanged");
    }

    @Override
    public void onCurrentSatellitePointingConfigChanged(SatellitePointingConfig config) {
        controller.plogd("onCurrentSatellitePointingConfigChanged");
    }

    @Override
    public void onAvailableSatellitesExhausted() {
        controller.plogd("onAvailableSatellitesExhausted");

    }
    @Override
    public void onSarRuleCodeChanged(int sarRuleCode) {
        controller.plogd("onSarRuleCodeChanged");

    }

    @Override
    public void onConnected() {
        controller.mPersistentSatelliteLogger.
                updatePersistentLoggingSupport(controller.mPssSatelliteConfigManager != null
                        && controller.mPssSatelliteConfigManager.isPersistentLoggingEnabled());
        controller.plogd("onConnected");
    }

    @Override
    public void onDisconnected() {
        controller.plogd("onDisconnected");
    }

    @Override
    public void onSatelliteSupportedStateChanged(boolean supported) {
        // Forwarded only when a listener is set and the device has the SOS provider feature, the
        // same feature requestIsSatelliteSupported requires. Otherwise the change is logged as an
        // error and dropped. This is the only path by which supported-state changes reach the
        // framework, because the proxy listener ignores the modem's own reports.
        if (mISatelliteListener != null && controller.mContext.getPackageManager()
                .hasSystemFeature("com.google.android.feature.SATELLITE_SOS_PROVIDER_1")) {
            controller.plogd("onSatelliteSupportedStateChanged: " + supported
                    + ", from SatelliteConfigService, send to FWK!");
            controller.runWithExecutor(() -> {
                mISatelliteListener.onSatelliteSupportedStateChanged(supported);
            });
        } else {
            controller.ploge("onSatelliteSupportedStateChanged - Do not update listener");
        }
    }

    @Override
    public void onPersistentLoggingStateChanged(boolean isPersistentLoggingSupported) {
        controller.plogd("onPersistentLoggingStateChanged: "
                + isPersistentLoggingSupported);
        controller.mPersistentSatelliteLogger.
                updatePersistentLoggingSupport(isPersistentLoggingSupported);
    }

    @Override
    public void onSatelliteMetricsSnapshotRequested() {
        controller.mPssModemMetricManager.requestMetricsSnapshot();
    }

    public void setSatelliteListener(ISatelliteListener listener) {
        mISatelliteListener = listener;
    }
}
