/*
 * Stores per-ad-unit exposure and display limits plus a long timestamp, as a Room row in table
 * "AdUnitActionConfig" keyed by adUnitId. The same data moves between components as a Parcelable,
 * written and read in the fixed order adUnitId, exposureTimes, displayInterval, timeStamp. The key
 * is kept non-null both by its "" default and by the Parcel constructor.
 */
package com.hihonor.adsdk.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "AdUnitActionConfig")
public class AdUnitActionConfig implements Parcelable {
    /**
     * Room primary key; it starts as "" so a freshly constructed row never carries a null key.
     */
    @PrimaryKey
    @NonNull
    private String adUnitId = "";
    /**
     * 曝光限制条件
     */
    private int exposureTimes;
    /**
     * 展示限制条件
     */
    private int displayInterval;
    /**
     * Stored and parceled as-is; nothing in this class sets or interprets it.
     */
    private long timeStamp;

    public AdUnitActionConfig() {
    }

    protected AdUnitActionConfig(Parcel in) {
        String id = in.readString();
        // A null string read from the Parcel becomes "" so the @NonNull key contract holds after
        // unparceling.
        adUnitId = id != null ? id : "";
        // Reads must follow the write order exactly; for example swapping the two int reads would
        // silently exchange exposureTimes and displayInterval.
        exposureTimes = in.readInt();
        displayInterval = in.readInt();
        timeStamp = in.readLong();
    }

    public static final Creator<AdUnitActionConfig> CREATOR = new Creator<AdUnitActionConfig>() {
        @Override
        public AdUnitActionConfig createFromParcel(Parcel in) {
            return new AdUnitActionConfig(in);
        }

        @Override
        public AdUnitActionConfig[] newArray(int size) {
            return new AdUnitActionConfig[size];
        }
    };

    @NonNull
    public String getAdUnitId() {
        return adUnitId;
    }

    public int getDisplayInterval() {
        return displayInterval;
    }

    public int getExposureTimes() {
        return exposureTimes;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setAdUnitId(@NonNull String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setDisplayInterval(int displayInterval) {
        this.displayInterval = displayInterval;
    }

    public void setExposureTimes(int exposureTimes) {
        this.exposureTimes = exposureTimes;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here must stay in step with the protected Parcel constructor.
        dest.writeString(adUnitId);
        dest.writeInt(exposureTimes);
        dest.writeInt(displayInterval);
        dest.writeLong(timeStamp);
    }

    @Override
    @NonNull
    public String toString() {
        final StringBuilder sb = new StringBuilder("AdUnitActionConfig{");
        sb.append("adUnitId='").append(adUnitId).append('\'');
        sb.append(", exposureTimes=").append(exposureTimes);
        sb.append(", displayInterval=").append(displayInterval);
        sb.append(", timeStamp=").append(timeStamp);
        sb.append('}');
        return sb.toString();
    }
}
