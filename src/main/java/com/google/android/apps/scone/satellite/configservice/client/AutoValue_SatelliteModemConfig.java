/*
 * Immutable modem configuration holding a satellite code, a band and two lists, with value
 * equality over all four fields. The lists are stored by reference. equals and hashCode delegate
 * to the lists' own element-wise equality, so element order matters.
 */
package com.google.android.apps.scone.satellite.configservice.client;

import com.google.common.collect.ImmutableList;

final class AutoValue_SatelliteModemConfig extends SatelliteModemConfig {

  private final String satelliteCode;

  private final int band;

  private final ImmutableList earfcns;

  private final ImmutableList antennas;

  AutoValue_SatelliteModemConfig(
      String satelliteCode,
      int band,
      ImmutableList earfcns,
      ImmutableList antennas) {
    this.satelliteCode = satelliteCode;
    this.band = band;
    this.earfcns = earfcns;
    this.antennas = antennas;
  }

  @Override
  public String satelliteCode() {
    return satelliteCode;
  }

  @Override
  public int band() {
    return band;
  }

  @Override
  public ImmutableList earfcns() {
    return earfcns;
  }

  @Override
  public ImmutableList antennas() {
    return antennas;
  }

  @Override
  public String toString() {
    return "SatelliteModemConfig{"
         + "satelliteCode=" + satelliteCode + ", "
         + "band=" + band + ", "
         + "earfcns=" + earfcns + ", "
         + "antennas=" + antennas
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SatelliteModemConfig) {
      SatelliteModemConfig that = (SatelliteModemConfig) o;
      // Accepts any SatelliteModemConfig, compares band by value and the other fields with equals.
      // When the object is made through the builder none of these fields is null, so the calls on
      // this side cannot throw.
      return (this.satelliteCode.equals(that.satelliteCode()))
           && (this.band == that.band())
           && (this.earfcns.equals(that.earfcns()))
           && (this.antennas.equals(that.antennas()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003 and XOR mixing for each field in declaration order, which
    // keeps hashCode consistent with equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= satelliteCode.hashCode();
    h$ *= 1000003;
    h$ ^= band;
    h$ *= 1000003;
    h$ ^= earfcns.hashCode();
    h$ *= 1000003;
    h$ ^= antennas.hashCode();
    return h$;
  }

}
