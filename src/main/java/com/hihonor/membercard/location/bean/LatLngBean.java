/*
 * Stores one coordinate pair with its coordinate system and lets it pass between Android
 * components through a Parcel or be read from JSON through Gson. The public constructor cleans the
 * input, the copy constructor duplicates an existing instance, and writeToParcel and the private
 * Parcel constructor must keep the same field order. The coordinate type falls back to WGS84
 * whenever it is null.
 */
package com.hihonor.membercard.location.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 坐标类
 */
@Keep
public class LatLngBean implements Parcelable {
    public static final String BD09LL_STR = "BD09LL";
    public static final String WGS84_STR = "WGS84";

    /**
     * Degrees multiplied by one million, kept next to the plain degree fields and carried through
     * the Parcel.
     */
    private double latitudeE6;
    private double longitudeE6;

    @SerializedName(alternate = {"lat", "y"}, value = "latitude")
    public double latitude;

    @SerializedName(alternate = {"lng", "x"}, value = "longitude")
    public double longitude;

    private CoordinateType coordinateType = CoordinateType.WGS84;

    /**
     * 构造函数
     *
     * @param latitude 纬度
     * @param longitude 经度
     */
    public LatLngBean(double latitude, double longitude) {
        // A NaN or infinite value in either argument sets both axes to 0, so one bad axis never
        // leaves a half-valid point.
        if (Double.isNaN(latitude) || Double.isNaN(longitude) || Double.isInfinite(latitude)
                || Double.isInfinite(longitude)) {
            this.latitudeE6 = 0;
            this.longitudeE6 = 0;
            this.latitude = 0;
            this.longitude = 0;
        } else {
            // For example, latitude 39.9 is stored here as about 3.99E7, and the public field is
            // then taken back from it by dividing by 1E6.
            this.latitudeE6 = latitude * 1E6;
            this.longitudeE6 = longitude * 1E6;
            this.latitude = this.latitudeE6 / 1E6;
            this.longitude = this.longitudeE6 / 1E6;
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes: latitude, longitude, the two E6 values,
     * then the type ordinal.
     */
    private LatLngBean(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.latitudeE6 = in.readDouble();
        this.longitudeE6 = in.readDouble();
        CoordinateType[] types = CoordinateType.values();
        // The stored int is an enum ordinal, so reordering CoordinateType constants breaks Parcels
        // written before the change.
        this.coordinateType = types[in.readInt()];
    }

    /**
     * 克隆函数
     *
     * @param latlng 坐标
     */
    public LatLngBean(LatLngBean latlng) {
        this.latitude = latlng.latitude;
        this.longitude = latlng.longitude;
        this.latitudeE6 = latlng.latitudeE6;
        this.longitudeE6 = latlng.longitudeE6;
        this.coordinateType = latlng.coordinateType;
    }

    /**
     * The field can become null through setCoordinateType(null), so callers always get WGS84 in
     * that case.
     */
    public CoordinateType getCoordinateType() {
        if (coordinateType == null) {
            return CoordinateType.WGS84;
        }
        return coordinateType;
    }

    /**
     * 设置坐标类型
     *
     * @param coordType 坐标类型
     */
    public void setCoordinateType(CoordinateType coordType) {
        coordinateType = coordType;
    }

    /**
     * Used by Android to rebuild instances from a Parcel through the private constructor.
     */
    public static final Creator<LatLngBean> CREATOR = new Creator<LatLngBean>() {
        @Override
        public LatLngBean createFromParcel(Parcel in) {
            return new LatLngBean(in);
        }

        @Override
        public LatLngBean[] newArray(int size) {
            return new LatLngBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CoordinateType : ").append(coordinateType).append(", ");
        builder.append("latitude: ").append(latitude).append(", ");
        builder.append("longitude: ").append(longitude);
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitudeE6);
        dest.writeDouble(this.longitudeE6);
        // Uses the getter rather than the field, so a null type is written as the WGS84 ordinal
        // instead of failing.
        dest.writeInt(getCoordinateType().ordinal());
    }
}
