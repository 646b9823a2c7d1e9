/*
 * Collects elevation, azimuth and antenna for a SatellitePointingConfig. The two floats record
 * that they were set in bits 1 and 2 of setBits, since 0.0f is also their default. antenna is
 * rejected if null and otherwise counts as set once it is non-null.
 */
package com.google.android.apps.scone.satellite.configservice.client;

final class AutoValue_SatellitePointingConfig$Builder extends SatellitePointingConfig.Builder {

  private Antenna antenna;

  private float azimuth;

  private float elevation;

  private byte setBits;

  @Override
  public SatellitePointingConfig.Builder setElevation(float elevation) {
    this.elevation = elevation;
    setBits |= 1;
    return this;
  }

  @Override
  public SatellitePointingConfig.Builder setAzimuth(float azimuth) {
    this.azimuth = azimuth;
    setBits |= 2;
    return this;
  }

  @Override
  public SatellitePointingConfig.Builder setAntenna(Antenna antenna) {
    if (antenna == null) {
      throw new NullPointerException("Null antenna");
    }
    this.antenna = antenna;
    return this;
  }

  @Override
  public SatellitePointingConfig build() {
    // 3 means both float bits are set. For example, calling only setAzimuth and setAntenna leaves
    // setBits at 2, and the error names elevation.
    if (setBits == (3)
         && antenna != null) {
      return new AutoValue_SatellitePointingConfig(
          this.elevation,
          this.azimuth,
          this.antenna);
    }
    StringBuilder missing = new StringBuilder();
    if ((setBits & 1) == 0) {
      missing.append(" elevation");
    }
    if ((setBits & 2) == 0) {
      missing.append(" azimuth");
    }
    if (antenna == null) {
      missing.append(" antenna");
    }
    throw new IllegalStateException("Missing required properties:" + missing);
  }
}
