/*
 * Holds one event record: public descriptive fields, a creation timestamp, up to ten key/value
 * pairs in parallel arrays and an optional string map, with chainable setters. It crosses process
 * boundaries as a Parcelable, so writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package qualerix.os.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BuryingPoint implements Parcelable, Cloneable, Serializable {
  public String osVersion;
  public String sessionId;
  public long timestamp;
  public int eventType;
  public String eventSubType;
  public String eventId;
  public String eventName;
  public String pageUri;
  public String tracingId;
  public String masterId;
  public String deviceId;
  public String qualerixId;
  public String qualerixDtId;
  public String channelId;
  public String appVersion;
  public String appId;

  private Map<String, String> extraKvs;

  /**
   * Fixed capacity of 10; count is the number of filled slots, and slots at count or beyond stay
   * null.
   */
  private String[] keys = new String[10];
  private String[] values = new String[10];
  private int count = 0;


  public BuryingPoint() {
    timestamp = System.currentTimeMillis();
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; a field added to one must be
   * added at the same place in the other.
   */
  protected BuryingPoint(Parcel in) {
    osVersion = in.readString();
    sessionId = in.readString();
    timestamp = in.readLong();
    eventType = in.readInt();
    eventSubType = in.readString();
    eventId = in.readString();
    eventName = in.readString();
    pageUri = in.readString();
    tracingId = in.readString();
    masterId = in.readString();
    deviceId = in.readString();
    qualerixId = in.readString();
    qualerixDtId = in.readString();
    channelId = in.readString();
    appVersion = in.readString();
    appId = in.readString();
    keys = in.createStringArray();
    values = in.createStringArray();

    // The map arrives as a size followed by key/value pairs, so a null map, written as size 0,
    // comes back as an empty HashMap rather than null.
    final int extCount = in.readInt();
    extraKvs = new HashMap<>(extCount);
    for (int i = 0; i < extCount; i++) {
      String key = in.readString();
      String value = in.readString();
      extraKvs.put(key, value);
    }
    count = in.readInt();
  }

  public static final Creator<BuryingPoint> CREATOR = new Creator<BuryingPoint>() {
    @Override
    public BuryingPoint createFromParcel(Parcel in) {
      return new BuryingPoint(in);
    }

    @Override
    public BuryingPoint[] newArray(int size) {
      return new BuryingPoint[size];
    }
  };

  public BuryingPoint addKV(String key, String value) {
    // Pairs with a null or empty key or value are ignored, and once 10 pairs are stored further
    // calls change nothing, so an 11th valid call leaves count at 10. Returns this either way for
    // chaining.
    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
      if (count == 10) {
        return this;
      }
      keys[count] = key;
      values[count++] = value;
    }

    return this;
  }

  public BuryingPoint setSessionId(String sessionId) {
    this.sessionId = sessionId;
    return this;
  }

  public String getEventId() {
    return eventId;
  }

  public BuryingPoint setEventId(String eventId) {
    this.eventId = eventId;
    return this;
  }

  public String getEventName() {
    return eventName;
  }

  public BuryingPoint setEventName(String eventName) {
    this.eventName = eventName;
    return this;
  }

  /**
   * Returns the stored map itself, so changes made through it affect this object.
   */
  public Map<String, String> getExtraMap() {
    return extraKvs;
  }

  public BuryingPoint setExtraMap(Map<String, String> extraKvs) {
    this.extraKvs = extraKvs;
    return this;
  }

  @Override
  public BuryingPoint clone() throws CloneNotSupportedException {
    try {
      // super.clone is shallow: the copy shares the keys and values arrays and the map with the
      // original while count is copied, so addKV on either one writes into the shared arrays.
      return (BuryingPoint) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public String toString() {
    return "BuryingPoint{" +
        ", timestamp=" + timestamp +
        ", extraKvs=" + extraKvs +
        ", eventId=" + eventId +
        ", sessionId=" + sessionId +
        ", eventName='" + eventName + "'" +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(osVersion);
    dest.writeString(sessionId);
    dest.writeLong(timestamp);
    dest.writeInt(eventType);
    dest.writeString(eventSubType);
    dest.writeString(eventId);
    dest.writeString(eventName);
    dest.writeString(pageUri);
    dest.writeString(tracingId);
    dest.writeString(masterId);
    dest.writeString(deviceId);
    dest.writeString(qualerixId);
    dest.writeString(qualerixDtId);
    dest.writeString(channelId);
    dest.writeString(appVersion);
    dest.writeString(appId);
    // Whole arrays are written, null slots included, and count follows last so the reader knows
    // how many slots are filled.
    dest.writeStringArray(keys);
    dest.writeStringArray(values);
    if (extraKvs == null) {
      dest.writeInt(0);
    } else {
      dest.writeInt(extraKvs.size());
      for (Map.Entry<String, String> e : extraKvs.entrySet()) {
        dest.writeString(e.getKey());
        dest.writeString(e.getValue());
      }
    }
    dest.writeInt(count);
  }
}
