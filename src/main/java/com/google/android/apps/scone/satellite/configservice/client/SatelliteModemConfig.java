/*
 * Immutable client-side copy of the modem config received from the service, built with AutoValue.
 * fromParcelable copies each parcelable field into the builder and wraps the two number sequences
 * with ImmutableList.copyOf, so later changes to the parcelable do not show here. A null satellite
 * code, a null list or a null list element throws NullPointerException, because AutoValue and
 * ImmutableList reject nulls.
 */
package com.google.android.apps.scone.satellite.configservice.client;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

/** SatelliteModemConfig represents the satellite code, band, EARFCNs and antennas for the modem. */
@AutoValue
public abstract class SatelliteModemConfig {

    public abstract String satelliteCode();

    public abstract int band();

    public abstract ImmutableList<Integer> earfcns();

    public abstract ImmutableList<Integer> antennas();

    public static SatelliteModemConfig fromParcelable(
            com.google.android.apps.scone.satellite.configservice.aidl.SatelliteModemConfig config) {
        return builder()
                .setSatelliteCode(config.satelliteCode)
                .setBand(config.band)
                .setEarfcns(ImmutableList.copyOf(config.earfcns))
                .setAntennas(ImmutableList.copyOf(config.antennas))
                .build();
    }

    /**
     * build() throws IllegalStateException if any of the four properties was not set.
     */
    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setSatelliteCode(String satelliteCode);

        public abstract Builder setBand(int band);

        public abstract Builder setEarfcns(ImmutableList earfcns);

        public abstract Builder setAntennas(ImmutableList antennas);

        public abstract SatelliteModemConfig build();
    }

    public static Builder builder() {
        return new AutoValue_SatelliteModemConfig$Builder();
    }
}
