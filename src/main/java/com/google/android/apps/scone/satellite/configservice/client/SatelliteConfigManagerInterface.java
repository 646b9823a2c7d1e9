package com.google.android.apps.scone.satellite.configservice.client;

import android.location.Location;

/**
 * Client API to the satellite config service. Calls made before the service connects, or after its
 * binder dies, do not reach it and return null, false or 0 where a value is expected. Check
 * isServiceReady() or wait for the listener's onConnected before relying on results.
 */
public interface SatelliteConfigManagerInterface {

    /** Binds to the SatelliteConfigService and registers the internal satellite config listener. */
    void connect();

    /**
     * Checks if the {@link ISatelliteConfigService} is ready to be used. Returns {@code false} if
     * either:
     *
     * <ul>
     *   <li>{@link SatelliteConfigManager#connect()} was never called.
     *   <li>the service has not connected yet
     *   <li>the service binder is no longer alive
     * </ul>
     */
    boolean isServiceReady();

    /**
     * Updates the modem state.
     *
     * @param modemState the modem state
     */
    void updateModemState(int modemState);

    /**
     * Updates the satellite session stat.
     *
     * @param satelliteSessionStat the satellite session stat
     */
    void updateSatelliteSessionStats(SatelliteSessionStat satelliteSessionStat);

    /**
     * Updates the satellite modem metrics.
     *
     * @param satelliteModemMetrics the satellite modem metrics
     */
    void updateSatelliteModemMetrics(SatelliteModemMetrics satelliteModemMetrics);

    /**
     * Gets the current satellite configuration
     *
     * @return the current satellite configuration if it is available or null
     */
    SatelliteModemConfig getCurrentSatelliteModemConfig();

    /**
     * Gets the current location
     *
     * @return the current location if it is available or null
     */
    Location getCurrentLocation();

    /**
     * @return boolean indicating if satellite is supported on the device
     */
    boolean isSatelliteSupported();

    /**
     * Checks if persistent logging is enabled.
     *
     * @return boolean indicating if persistent logging is enabled.
     */
    boolean isPersistentLoggingEnabled();

    /** Indicates the start of a satellite session. */
    void satelliteSessionStarted();

    /** Indicates the end of a satellite session. */
    void satelliteSessionEnded();

    /** Used to be informed about incoming modem events. */
    void modemMetricEventReceived(int metricCategory, int metricEnumValue);

    /** Gets the SAR rule code. */
    int getCurrentSarRuleCode();
}
