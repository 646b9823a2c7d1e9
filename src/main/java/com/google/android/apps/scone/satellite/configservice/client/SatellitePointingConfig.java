package com.google.android.apps.scone.satellite.configservice.client;

import com.google.auto.value.AutoValue;

/**
 * SatellitePointingConfig represents details needed in order to point the satellite antenna at
 * the satellite, namely the azimuth, the elevation and the antenna to use.
 */
@AutoValue
public abstract class SatellitePointingConfig {

    public abstract float azimuth();

    public abstract float elevation();

    public abstract Antenna antenna();

    /**
     * Setters match by name, so the order of the calls is irrelevant. All three values must be
     * set, or build() throws IllegalStateException. The antenna goes through its own parcelable
     * conversion.
     */
    public static SatellitePointingConfig fromParcelable(
            com.google.android.apps.scone.satellite.configservice.aidl.SatellitePointingConfig config) {
        return builder()
                .setElevation(config.elevation)
                .setAzimuth(config.azimuth)
                .setAntenna(Antenna.fromParcelable(config.antenna))
                .build();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setAzimuth(float azimuth);

        public abstract Builder setElevation(float elevation);

        public abstract Builder setAntenna(Antenna antenna);

        public abstract SatellitePointingConfig build();
    }

    public static Builder builder() {
        return new AutoValue_SatellitePointingConfig$Builder();
    }
}
