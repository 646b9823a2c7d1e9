package com.google.android.satellite;

/**
 * These callbacks are driven by the proxy service's connect and disconnect events.
 */
public interface MockSatelliteImpl$MockSatelliteListener {
    /**
     * Called after service is bound.
     */
    void onMockServiceBound();

    /**
     * Called when service is died.
     */
    void onMockServiceDied();
}
