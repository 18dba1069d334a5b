/*
 * Holds one ad unit's settings, both as a Room row in the AdUnitConfig table keyed by unitId and
 * as a Parcelable. The Parcel constructor and writeToParcel must agree on field order. Room
 * reaches the private fields through the getters and setters, so a new field needs an accessor
 * pair as well as a parcel read and write.
 */
package com.hihonor.adsdk.oversea.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** 阶梯配置信息 Ad unit config*/
@Keep
@Entity(tableName = "AdUnitConfig")
public class AdUnitConfig implements Parcelable {
    /**
     * Primary key, so it starts as an empty string rather than null; two configs with the same
     * unitId map to the same row.
     */
    @NonNull
    @PrimaryKey
    private String unitId = "";
    private boolean eimp;
    /** the impression counts handled on this ad unit*/
    private int adImpressionCount;
    /** the ad slot identify for the ad unit which be handled now */
    private String unitSlot;
    private int cacheRemovePoint;
    /**
     * Starts at 1 when built with the no-arg constructor; the Parcel constructor overwrites it
     * with whatever was written, including 0.
     */
    private int adPreLoadNum = 1;

    public AdUnitConfig() {

    }

    /**
     * Reads in the exact order writeToParcel writes: unitId, eimp, unitSlot, cacheRemovePoint,
     * adImpressionCount, then adPreLoadNum. This differs from the declaration order, so reorder both methods
     * together or never.
     */
    protected AdUnitConfig(Parcel in) {
        unitId = in.readString();
        // The boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        eimp = in.readByte() != 0;
        unitSlot = in.readString();
        cacheRemovePoint = in.readInt();
        adImpressionCount = in.readInt();
        adPreLoadNum = in.readInt();
    }

    public int getAdImpressionCount() {
        return adImpressionCount;
    }

    public int getAdPreLoadNum() {
        return adPreLoadNum;
    }

    public int getCacheRemovePoint() {
        return cacheRemovePoint;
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

    public void setAdPreLoadNum(int adPreLoadNum) {
        this.adPreLoadNum = adPreLoadNum;
    }

    public void setCacheRemovePoint(int cacheRemovePoint) {
        this.cacheRemovePoint = cacheRemovePoint;
    }

    public void setEimp(boolean eimp) {
        this.eimp = eimp;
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
        dest.writeString(unitId);
        dest.writeByte((byte) (eimp ? 1 : 0));
        dest.writeString(unitSlot);
        dest.writeInt(cacheRemovePoint);
        dest.writeInt(adImpressionCount);
        dest.writeInt(adPreLoadNum);
    }

    public static final Creator<AdUnitConfig> CREATOR = new Creator<AdUnitConfig>() {
        @Override
        public AdUnitConfig createFromParcel(Parcel in) {
            return new AdUnitConfig(in);
        }

        @Override
        public AdUnitConfig[] newArray(int size) {
            return new AdUnitConfig[size];
        }
    };
}
