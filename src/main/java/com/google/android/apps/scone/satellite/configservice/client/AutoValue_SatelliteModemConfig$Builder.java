/*
 * Accumulates the satellite code, band, EARFCN list and antenna list for a SatelliteModemConfig
 * and passes those same references to AutoValue_SatelliteModemConfig on build. Reference setters
 * throw NullPointerException at once, while band, a primitive, records that it was set in bit 1 of
 * setBits. Setters may be repeated, with the last value winning. build leaves the builder's state
 * as it was, so it can be called again.
 */
package com.google.android.apps.scone.satellite.configservice.client;

import com.google.common.collect.ImmutableList;

final class AutoValue_SatelliteModemConfig$Builder extends SatelliteModemConfig.Builder {

  private ImmutableList antennas;

  private int band;

  private ImmutableList earfcns;

  private String satelliteCode;

  /**
   * Bit 1 marks band as set.
   */
  private byte setBits;

  @Override
  public SatelliteModemConfig.Builder setSatelliteCode(String satelliteCode) {
    if (satelliteCode == null) {
      throw new NullPointerException("Null satelliteCode");
    }
    this.satelliteCode = satelliteCode;
    return this;
  }

  @Override
  public SatelliteModemConfig.Builder setBand(int band) {
    this.band = band;
    setBits |= 1;
    return this;
  }

  @Override
  public SatelliteModemConfig.Builder setEarfcns(ImmutableList earfcns) {
    if (earfcns == null) {
      throw new NullPointerException("Null earfcns");
    }
    this.earfcns = earfcns;
    return this;
  }

  @Override
  public SatelliteModemConfig.Builder setAntennas(ImmutableList antennas) {
    if (antennas == null) {
      throw new NullPointerException("Null antennas");
    }
    this.antennas = antennas;
    return this;
  }

  @Override
  public SatelliteModemConfig build() {
    // All four must be present. For example, setting only band yields "Missing required
    // properties: satelliteCode earfcns antennas".
    if (setBits == (1)
         && satelliteCode != null
         && earfcns != null
         && antennas != null) {
      return new AutoValue_SatelliteModemConfig(
          this.satelliteCode,
          this.band,
          this.earfcns,
          this.antennas);
    }
    StringBuilder missing = new StringBuilder();
    if (satelliteCode == null) {
      missing.append(" satelliteCode");
    }
    if ((setBits & 1) == 0) {
      missing.append(" band");
    }
    if (earfcns == null) {
      missing.append(" earfcns");
    }
    if (antennas == null) {
      missing.append(" antennas");
    }
    throw new IllegalStateException("Missing required properties:" + missing);
  }
}
