/*
 * Immutable snapshot of modem session metrics: whether the first message was sent and
 * acknowledged, a session type, sent, acknowledged and received message counts, the first message
 * total time, and a JSON string. equals compares every field against any SatelliteModemMetrics
 * through its accessors. hashCode folds each field into one int, so equal snapshots hash alike.
 */
package com.google.android.apps.scone.satellite.configservice.client;

final class AutoValue_SatelliteModemMetrics extends SatelliteModemMetrics {

  private final boolean isFirstMessageSent;

  private final boolean isFirstMessageAckReceived;

  private final int sessionType;

  private final int sentMessageCount;

  private final int sentMessageAckCount;

  private final int receivedMessageCount;

  private final long firstMessageTotalTime;

  private final String jsonBlob;

  AutoValue_SatelliteModemMetrics(
      boolean isFirstMessageSent,
      boolean isFirstMessageAckReceived,
      int sessionType,
      int sentMessageCount,
      int sentMessageAckCount,
      int receivedMessageCount,
      long firstMessageTotalTime,
      String jsonBlob) {
    this.isFirstMessageSent = isFirstMessageSent;
    this.isFirstMessageAckReceived = isFirstMessageAckReceived;
    this.sessionType = sessionType;
    this.sentMessageCount = sentMessageCount;
    this.sentMessageAckCount = sentMessageAckCount;
    this.receivedMessageCount = receivedMessageCount;
    this.firstMessageTotalTime = firstMessageTotalTime;
    this.jsonBlob = jsonBlob;
  }

  @Override
  public boolean isFirstMessageSent() {
    return isFirstMessageSent;
  }

  @Override
  public boolean isFirstMessageAckReceived() {
    return isFirstMessageAckReceived;
  }

  @Override
  public int sessionType() {
    return sessionType;
  }

  @Override
  public int sentMessageCount() {
    return sentMessageCount;
  }

  @Override
  public int sentMessageAckCount() {
    return sentMessageAckCount;
  }

  @Override
  public int receivedMessageCount() {
    return receivedMessageCount;
  }

  @Override
  public long firstMessageTotalTime() {
    return firstMessageTotalTime;
  }

  @Override
  public String jsonBlob() {
    return jsonBlob;
  }

  @Override
  public String toString() {
    return "SatelliteModemMetrics{"
         + "isFirstMessageSent=" + isFirstMessageSent + ", "
         + "isFirstMessageAckReceived=" + isFirstMessageAckReceived + ", "
         + "sessionType=" + sessionType + ", "
         + "sentMessageCount=" + sentMessageCount + ", "
         + "sentMessageAckCount=" + sentMessageAckCount + ", "
         + "receivedMessageCount=" + receivedMessageCount + ", "
         + "firstMessageTotalTime=" + firstMessageTotalTime + ", "
         + "jsonBlob=" + jsonBlob
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SatelliteModemMetrics) {
      SatelliteModemMetrics that = (SatelliteModemMetrics) o;
      // Primitive fields compare with ==, so the counts and the time must match exactly. jsonBlob
      // compares by string content, so equivalent JSON formatted differently is unequal.
      return (this.isFirstMessageSent == that.isFirstMessageSent())
           && (this.isFirstMessageAckReceived == that.isFirstMessageAckReceived())
           && (this.sessionType == that.sessionType())
           && (this.sentMessageCount == that.sentMessageCount())
           && (this.sentMessageAckCount == that.sentMessageAckCount())
           && (this.receivedMessageCount == that.receivedMessageCount())
           && (this.firstMessageTotalTime == that.firstMessageTotalTime())
           && (this.jsonBlob.equals(that.jsonBlob()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and XORs in that
    // field's hash, so swapping two count values generally changes the result.
    int h$ = 1;
    h$ *= 1000003;
    // Booleans hash as 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h$ ^= isFirstMessageSent ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= isFirstMessageAckReceived ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= sessionType;
    h$ *= 1000003;
    h$ ^= sentMessageCount;
    h$ *= 1000003;
    h$ ^= sentMessageAckCount;
    h$ *= 1000003;
    h$ ^= receivedMessageCount;
    h$ *= 1000003;
    // Folds the long's high 32 bits onto its low 32 bits, as Long.hashCode does; the compound ^=
    // narrows the long result to int. For example, 0x100000005 gives 1 ^ 5 = 4 in the low bits.
    h$ ^= (firstMessageTotalTime >>> 32) ^ firstMessageTotalTime;
    h$ *= 1000003;
    h$ ^= jsonBlob.hashCode();
    return h$;
  }

}
