/*
 * Holds the settings of one ad unit, as a Room row in table "AdUnitConfig" keyed by unitId and as
 * a Parcelable. Primitive fields use fixed defaults, while cacheAdNumLimit and cacheTime are boxed
 * so they can be absent. writeToParcel and the protected constructor share one field order, and
 * each nullable Integer goes through writeValue/readValue, which records a type marker so null
 * survives the round trip.
 */
package com.hihonor.adsdk.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "AdUnitConfig")
public class AdUnitConfig implements Parcelable {

    /**
     * Room primary key, defaulting to "" for a freshly constructed object.
     */
    @PrimaryKey
    @NonNull
    private String unitId = "";
    private boolean eimp;
    private String unitSlot;
    private int cacheRemovePoint;
    private int adImpressionCount;
    /**
     * Boxed Integer rather than int, so null can stand for "not set" separately from zero.
     */
    private Integer cacheAdNumLimit;
    private Integer cacheTime;
    /**
     * Default of 50 applies only when no setter or Parcel has supplied a value.
     */
    private int showArea = 50;
    /**
     * Default of 1000 applies only when no setter or Parcel has supplied a value.
     */
    private int showTime = 1000;

    public AdUnitConfig() {}

    protected AdUnitConfig(Parcel in) {
        // readString returns whatever was written, including null if setUnitId(null) was called
        // before parceling.
        unitId = in.readString();
        // The boolean travels as a byte: 1 for true, 0 for false, and any non-zero byte reads back
        // as true.
        eimp = in.readByte() != 0;
        unitSlot = in.readString();
        cacheRemovePoint = in.readInt();
        adImpressionCount = in.readInt();
        // readValue pairs with writeValue, so a null written for cacheAdNumLimit comes back as
        // null and a value such as 5 comes back as Integer 5.
        cacheAdNumLimit = (Integer) in.readValue(Integer.class.getClassLoader());
        cacheTime = (Integer) in.readValue(Integer.class.getClassLoader());
        // Parcelled values overwrite the field defaults, so a written 0 stays 0 rather than
        // reverting to 50.
        showArea = in.readInt();
        showTime = in.readInt();
    }

    public static final Parcelable.Creator<AdUnitConfig> CREATOR =
            new Creator<AdUnitConfig>() {
                @Override
                public AdUnitConfig createFromParcel(Parcel in) {
                    return new AdUnitConfig(in);
                }

                @Override
                public AdUnitConfig[] newArray(int size) {
                    return new AdUnitConfig[size];
                }
            };

    public int getAdImpressionCount() {
        return adImpressionCount;
    }

    public Integer getCacheAdNumLimit() {
        return cacheAdNumLimit;
    }

    public int getCacheRemovePoint() {
        return cacheRemovePoint;
    }

    public Integer getCacheTime() {
        return cacheTime;
    }

    public int getShowArea() {
        return showArea;
    }

    public int getShowTime() {
        return showTime;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitSlot() {
        return unitSlot;
    }

    public boolean isEimp() {
        return eimp;
    }

    public void setAdImpressionCount(int adImpressionCount) {
        this.adImpressionCount = adImpressionCount;
    }

    public void setCacheAdNumLimit(Integer cacheAdNumLimit) {
        this.cacheAdNumLimit = cacheAdNumLimit;
    }

    public void setCacheRemovePoint(int cacheRemovePoint) {
        this.cacheRemovePoint = cacheRemovePoint;
    }

    public void setCacheTime(Integer cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setEimp(boolean eimp) {
        this.eimp = eimp;
    }

    public void setShowArea(int showArea) {
        this.showArea = showArea;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUnitSlot(String unitSlot) {
        this.unitSlot = unitSlot;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Order must match the Parcel constructor field for field; inserting a field in one place
        // only would shift every later read.
        dest.writeString(unitId);
        dest.writeByte((byte) (eimp ? 1 : 0));
        dest.writeString(unitSlot);
        dest.writeInt(cacheRemovePoint);
        dest.writeInt(adImpressionCount);
        dest.writeValue(cacheAdNumLimit);
        dest.writeValue(cacheTime);
        dest.writeInt(showArea);
        dest.writeInt(showTime);
    }
}
