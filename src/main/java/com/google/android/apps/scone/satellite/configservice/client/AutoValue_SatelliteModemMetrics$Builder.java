/*
 * Gathers session metrics for a SatelliteModemMetrics: two booleans, four ints, one long and a
 * JSON string. Each of the seven primitive setters ORs its own bit into setBits (1, 2, 4 and so on
 * up to 64), because a primitive's default value can't show whether it was set. Only jsonBlob is
 * tracked by being non-null, and its setter rejects null. build copies the fields into an
 * immutable AutoValue_SatelliteModemMetrics or reports every missing property.
 */
package com.google.android.apps.scone.satellite.configservice.client;

final class AutoValue_SatelliteModemMetrics$Builder extends SatelliteModemMetrics.Builder {

  private long firstMessageTotalTime;

  private boolean isFirstMessageAckReceived;

  private boolean isFirstMessageSent;

  private String jsonBlob;

  private int receivedMessageCount;

  private int sentMessageAckCount;

  private int sentMessageCount;

  private int sessionType;

  /**
   * Seven flags fit in a byte; with all of them set, the value is 1+2+4+8+16+32+64 = 127.
   */
  private byte setBits;

  @Override
  public SatelliteModemMetrics.Builder setIsFirstMessageSent(boolean isFirstMessageSent) {
    this.isFirstMessageSent = isFirstMessageSent;
    setBits |= 1;
    return this;
  }

  @Override
  public SatelliteModemMetrics.Builder setIsFirstMessageAckReceived(boolean isFirstMessageAckReceived) {
    this.isFirstMessageAckReceived = isFirstMessageAckReceived;
    setBits |= 2;
    return this;
  }

  @Override
  public SatelliteModemMetrics.Builder setSessionType(int sessionType) {
    this.sessionType = sessionType;
    setBits |= 4;
    return this;
  }

  @Override
  public SatelliteModemMetrics.Builder setSentMessageCount(int sentMessageCount) {
    this.sentMessageCount = sentMessageCount;
    setBits |= 8;
    return this;
  }

  @Override
  public SatelliteModemMetrics.Builder setSentMessageAckCount(int sentMessageAckCount) {
    this.sentMessageAckCount = sentMessageAckCount;
    setBits |= 16;
    return this;
  }

  @Override
  public SatelliteModemMetrics.Builder setReceivedMessageCount(int receivedMessageCount) {
    this.receivedMessageCount = receivedMessageCount;
    setBits |= 32;
    return this;
  }

  @Override
  public SatelliteModemMetrics.Builder setFirstMessageTotalTime(long firstMessageTotalTime) {
    this.firstMessageTotalTime = firstMessageTotalTime;
    setBits |= 64;
    return this;
  }

  @Override
  public SatelliteModemMetrics.Builder setJsonBlob(String jsonBlob) {
    if (jsonBlob == null) {
      throw new NullPointerException("Null jsonBlob");
    }
    this.jsonBlob = jsonBlob;
    return this;
  }

  @Override
  public SatelliteModemMetrics build() {
    // Requires exactly 127, meaning every primitive setter was called at least once, plus a
    // jsonBlob. Repeating a setter leaves its bit set and does not change the total.
    if (setBits == (127)
         && jsonBlob != null) {
      return new AutoValue_SatelliteModemMetrics(
          this.isFirstMessageSent,
          this.isFirstMessageAckReceived,
          this.sessionType,
          this.sentMessageCount,
          this.sentMessageAckCount,
          this.receivedMessageCount,
          this.firstMessageTotalTime,
          this.jsonBlob);
    }
    // Lists each missing property in check order. For example, after only setSessionType and
    // setSentMessageCount, setBits is 12 and the message names the five other primitives and, if
    // it is unset, jsonBlob.
    StringBuilder missing = new StringBuilder();
    if ((setBits & 1) == 0) {
      missing.append(" isFirstMessageSent");
    }
    if ((setBits & 2) == 0) {
      missing.append(" isFirstMessageAckReceived");
    }
    if ((setBits & 4) == 0) {
      missing.append(" sessionType");
    }
    if ((setBits & 8) == 0) {
      missing.append(" sentMessageCount");
    }
    if ((setBits & 16) == 0) {
      missing.append(" sentMessageAckCount");
    }
    if ((setBits & 32) == 0) {
      missing.append(" receivedMessageCount");
    }
    if ((setBits & 64) == 0) {
      missing.append(" firstMessageTotalTime");
    }
    if (jsonBlob == null) {
      missing.append(" jsonBlob");
    }
    throw new IllegalStateException("Missing required properties:" + missing);
  }
}
