/*
 * Handles vendor service bind and death events for a WatchSatelliteController: it creates the
 * service provider once bound and hands it the framework's listener, and reports an anomaly and
 * logs an error when the service dies.
 */
package com.google.android.satellite;

import java.util.UUID;

class WatchProxyServiceListener implements VendorServiceManager.ProxyServiceListener {

    final WatchSatelliteController controller;

    WatchProxyServiceListener(WatchSatelliteController controller) {
        this.controller = controller;
    }

    @Override
    public void onVendorServiceBound() {
        // Runs inside onServiceConnected, so the provider is created before BIND_SUCCESS is
        // posted.
        controller.mVendorServiceManager.createSatelliteServiceProvider();
        // A framework listener set before the bind goes to the newly bound service.
        if (controller.mSatelliteProxyListener != null) {
            controller.mSatelliteProxyListener.setListener();
        }
        controller.plogd("SatelliteServiceImpl is bound");
    }

    @Override
    public void onVendorServiceDied() {
        controller.mPSSAnomalyReporter.reportAnomaly(
                UUID.fromString("3964d6bf-dcd7-451f-95d4-9009e896b5dc"),
                "Watch vendor satellite service crashed");
        controller.ploge("Watch vendor satellite service died");
    }
}
