package com.google.android.apps.scone.satellite.configservice.client;

/**
 * An interface for callbacks to notify clients of changes in the models state to be considered and
 * propagated as necessary.
 */
public interface SatelliteConfigListener {
  /** Invoked when the satellite modem config changes from what's current. */
  void onCurrentSatelliteModemConfigChanged(SatelliteModemConfig config);

  /** Invoked when the satellite pointing config changes from what's current. */
  void onCurrentSatellitePointingConfigChanged(SatellitePointingConfig config);

  /** Invoked when the SAR rule code changes from what's current. */
  public void onSarRuleCodeChanged(int sarRuleCode);

  /** Invoked when the set of available satellites has been exhausted. */
  public void onAvailableSatellitesExhausted();

  /** Invoked when the satellite supported state changes. */
  public void onSatelliteSupportedStateChanged(boolean supported);

   /** Invoked when the persistent logging enabled state changes. */
  public void onPersistentLoggingStateChanged(boolean isPersistentLoggingEnabled);

  /** Invoked when a metrics snapshot was requested to be pulled. */
  public void onSatelliteMetricsSnapshotRequested();
  
  /** Invoked upon successful connection to the model. */
  public void onConnected();

  /** Invoked upon failed or dropped connection to the model. */
  public void onDisconnected();
}
