/*
 * Immutable pointing configuration that pairs an elevation and azimuth with the Antenna they apply
 * to, with value equality and hashing over all three.
 */
package com.google.android.apps.scone.satellite.configservice.client;

final class AutoValue_SatellitePointingConfig extends SatellitePointingConfig {

  private final float elevation;

  private final float azimuth;

  private final Antenna antenna;

  AutoValue_SatellitePointingConfig(
      float elevation,
      float azimuth,
      Antenna antenna) {
    this.elevation = elevation;
    this.azimuth = azimuth;
    this.antenna = antenna;
  }

  @Override
  public float elevation() {
    return elevation;
  }

  @Override
  public float azimuth() {
    return azimuth;
  }

  @Override
  public Antenna antenna() {
    return antenna;
  }

  @Override
  public String toString() {
    return "SatellitePointingConfig{"
         + "elevation=" + elevation + ", "
         + "azimuth=" + azimuth + ", "
         + "antenna=" + antenna
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SatellitePointingConfig) {
      SatellitePointingConfig that = (SatellitePointingConfig) o;
      // Floats compare by bit pattern, as Float.equals does: NaN equals NaN, while 0.0f and -0.0f
      // are unequal, unlike with ==.
      return (Float.floatToIntBits(this.elevation) == Float.floatToIntBits(that.elevation()))
           && (Float.floatToIntBits(this.azimuth) == Float.floatToIntBits(that.azimuth()))
           && (this.antenna.equals(that.antenna()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Hashes the same bit patterns that equals compares, so values that compare equal, including
    // two NaNs, also hash alike.
    h$ ^= Float.floatToIntBits(elevation);
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(azimuth);
    h$ *= 1000003;
    h$ ^= antenna.hashCode();
    return h$;
  }

}
