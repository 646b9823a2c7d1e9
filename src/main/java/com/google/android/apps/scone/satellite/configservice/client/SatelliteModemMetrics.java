/*
 * Immutable metrics record that callers fill through the builder and that SatelliteConfigManager
 * sends to the service via toParcelable. All eight properties, primitives included, must be set
 * before build(), which otherwise throws IllegalStateException. jsonBlob cannot be null, because
 * AutoValue rejects null for a non-nullable property.
 */
package com.google.android.apps.scone.satellite.configservice.client;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SatelliteModemMetrics {
    public abstract boolean isFirstMessageSent();

    public abstract boolean isFirstMessageAckReceived();

    public abstract int sessionType();

    public abstract int sentMessageCount();

    public abstract int sentMessageAckCount();

    public abstract int receivedMessageCount();

    public abstract long firstMessageTotalTime();

    public abstract String jsonBlob();

    /**
     * Arguments are passed by position, so their order must match the parcelable constructor's
     * parameter order. Adding a property means updating this call, the abstract accessors and the
     * builder together.
     */
    public final com.google.android.apps.scone.satellite.configservice.aidl.SatelliteModemMetrics
            toParcelable() {
        return new com.google.android.apps.scone.satellite.configservice.aidl.SatelliteModemMetrics(
                        isFirstMessageSent(),
                        isFirstMessageAckReceived(),
                        sessionType(),
                        sentMessageCount(),
                        sentMessageAckCount(),
                        receivedMessageCount(),
                        firstMessageTotalTime(),
                        jsonBlob());
    }

    /** Builder for SatelliteModemMetrics. */
    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setIsFirstMessageSent(boolean isFirstMessageSent);

        public abstract Builder setIsFirstMessageAckReceived(boolean isFirstMessageAckReceived);

        public abstract Builder setSessionType(int sessionType);

        public abstract Builder setSentMessageCount(int sentMessageCount);

        public abstract Builder setSentMessageAckCount(int sentMessageAckCount);

        public abstract Builder setReceivedMessageCount(int receivedMessageCount);

        public abstract Builder setFirstMessageTotalTime(long firstMessageTotalTime);

        public abstract Builder setJsonBlob(String jsonBlob);

        public abstract SatelliteModemMetrics build();
    }

    public static SatelliteModemMetrics.Builder builder() {
        return new AutoValue_SatelliteModemMetrics$Builder();
    }
}
