/*
 * Bundles counters and timing for one modem session so the client can hand them to the service
 * through updateSatelliteModemMetrics. writeToParcel and readFromParcel walk the eight fields in
 * one fixed order: two booleans, four ints, one long, one string. Adding or moving a field means
 * changing both methods together, or every field after it is misread. The public constructor
 * builds an instance from values, while the Parcel constructor and CREATOR rebuild one on the
 * receiving side.
 */
package com.google.android.apps.scone.satellite.configservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/** Describes various modem metrics. */
public final class SatelliteModemMetrics implements Parcelable {
  public boolean isFirstMessageSent;
  public boolean isFirstMessageAckReceived;
  public int sessionType;
  public int sentMessageCount;
  public int sentMessageAckCount;
  public int receivedMessageCount;
  public long firstMessageTotalTime;
  /**
   * May be null; writeString and readString carry a null through unchanged.
   */
  public String jsonBlob;

  public SatelliteModemMetrics(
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

  /**
   * Package-private, so code outside this package rebuilds instances only through CREATOR.
   */
  SatelliteModemMetrics(Parcel source) {
    readFromParcel(source);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeBoolean(isFirstMessageSent);
    dest.writeBoolean(isFirstMessageAckReceived);
    dest.writeInt(sessionType);
    dest.writeInt(sentMessageCount);
    dest.writeInt(sentMessageAckCount);
    dest.writeInt(receivedMessageCount);
    // The long takes eight bytes in the parcel; writing it as an int would shift the string that
    // follows.
    dest.writeLong(firstMessageTotalTime);
    dest.writeString(jsonBlob);
  }

  public void readFromParcel(Parcel source) {
    isFirstMessageSent = source.readBoolean();
    isFirstMessageAckReceived = source.readBoolean();
    sessionType = source.readInt();
    sentMessageCount = source.readInt();
    sentMessageAckCount = source.readInt();
    receivedMessageCount = source.readInt();
    firstMessageTotalTime = source.readLong();
    jsonBlob = source.readString();
  }

  @Override
  public String toString() {
    // Locale.ENGLISH keeps the digits in this text the same whatever the device locale is.
    return String.format(
        Locale.ENGLISH,
        "SatelliteModemMetrics{"
            + "isFirstMessageSent=%b, "
            + "isFirstMessageAckReceived=%b, "
            + "sessionType=%d, "
            + "sentMessageCount=%d, "
            + "sentMessageAckCount=%d, "
            + "receivedMessageCount=%d, "
            + "firstMessageTotalTime=%d, "
            + "jsonBlob=%s"
            + "}",
        isFirstMessageSent,
        isFirstMessageAckReceived,
        sessionType,
        sentMessageCount,
        sentMessageAckCount,
        receivedMessageCount,
        firstMessageTotalTime,
        jsonBlob);
  }

  /**
   * Parcel looks up this public static CREATOR field to rebuild the type on the receiving side.
   */
  public static final Parcelable.Creator CREATOR =
      new Parcelable.Creator() {
        @Override
        public SatelliteModemMetrics createFromParcel(Parcel source) {
          return new SatelliteModemMetrics(source);
        }

        @Override
        public SatelliteModemMetrics[] newArray(int size) {
          return new SatelliteModemMetrics[size];
        }
      };
}
