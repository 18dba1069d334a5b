/*
 * Describes a point of interest: address, name, administrative names and codes, country, and an
 * optional LatLngBean. The Gson annotations map JSON keys to these fields, and the Parcel
 * constructor and writeToParcel move the same seventeen values in matching order. The getters hide
 * a missing coordinate behind defaults: a sentinel for latitude and longitude, WGS84 for the type,
 * and fallbacks between name and address. isPoiBeanValid checks that the coordinate is present and
 * within range and that a city is set.
 */
package com.hihonor.membercard.location.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 兴趣点（poi）实体
 */
@Keep
public class PoiBean implements Parcelable {
    /**
     * Rebuilds a PoiBean from a Parcel with the protected constructor.
     */
    public static final Creator<PoiBean> CREATOR = new Creator<PoiBean>() {
        @Override
        public PoiBean createFromParcel(Parcel in) {
            return new PoiBean(in);
        }

        @Override
        public PoiBean[] newArray(int size) {
            return new PoiBean[size];
        }
    };

    /**
     * 地理位置详细地址
     */
    public String address;

    /**
     * 地理位置名称
     */
    public String name;

    /**
     * 省份的名称
     */
    @SerializedName("mProvinceName")
    public String province;

    /**
     * 城市的名称
     */
    @SerializedName("mCityName")
    public String city;

    /**
     * 地区的名称
     */
    @SerializedName("mDistrictName")
    public String district;

    /**
     * 省份编码
     */
    public String provinceCode;

    /**
     * 城市编码
     */
    public String cityCode;
    /**
     * 地区编码
     */
    public String districtCode;

    /**
     * Packed into a single byte in the Parcel: 1 for true, 0 for false.
     */
    public boolean checkSuccess;

    /**
     * 国家编码
     */
    @SerializedName("mCountryCode")
    public String countryCode;

    /**
     * The JSON key is "mCountryName" even though the field is named country.
     */
    @SerializedName("mCountryName")
    public String country;

    /**
     * May be null; the coordinate getters below and isPoiBeanValid handle that case.
     */
    @SerializedName("mLatLng")
    private LatLngBean latLngBean;

    /**
     * Starts at 4 when the object is built with the no-arg constructor and no other value is
     * assigned.
     */
    public int geoPoiChannel = 4;

    public String fromWhere;

    public String line;
    public String lineName;
    public String districtTown;

    /**
     * The order of fields must match writeToParcel exactly, including lineName being read before
     * line.
     */
    protected PoiBean(Parcel in) {
        address = in.readString();
        name = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        // Read with readValue because writeToParcel uses writeValue, which also allows a null
        // coordinate.
        latLngBean = (LatLngBean) in.readValue(getClass().getClassLoader());
        provinceCode = in.readString();
        cityCode = in.readString();
        districtCode = in.readString();
        checkSuccess = in.readByte() != 0;
        countryCode = in.readString();
        country = in.readString();
        geoPoiChannel = in.readInt();
        fromWhere = in.readString();
        lineName = in.readString();
        line = in.readString();
        districtTown = in.readString();
    }

    public PoiBean() {
        /* nothing to initialize */
    }

    /**
     * 设置经纬度
     *
     * @param locationSrc 待设置位置
     */
    public void setLatLng(LatLngBean locationSrc) {
        // A null source is ignored and leaves the current coordinate unchanged.
        if (locationSrc == null) {
            return;
        }
        // The first call keeps the caller's object itself, so later changes to locationSrc also
        // show up here. Later calls copy latitude, longitude and type into the instance already
        // held.
        if (latLngBean == null) {
            latLngBean = locationSrc;
        } else {
            latLngBean.latitude = locationSrc.latitude;
            latLngBean.longitude = locationSrc.longitude;
            latLngBean.setCoordinateType(locationSrc.getCoordinateType());
        }
    }

    /**
     * 获取纬度
     *
     * @return double
     */
    public double getLatitude() {
        // -Double.MAX_VALUE is returned when there is no coordinate, so callers can tell that case
        // apart from a real 0.
        double latitude = -Double.MAX_VALUE;
        if (latLngBean != null) {
            latitude = latLngBean.latitude;
        }
        return latitude;
    }

    /**
     * 获取经度
     *
     * @return double
     */
    public double getLongitude() {
        double longitude = -Double.MAX_VALUE;
        if (latLngBean != null) {
            longitude = latLngBean.longitude;
        }
        return longitude;
    }

    /**
     * 获取名称
     *
     * @return String
     */
    public String getName() {
        // Prefers name, then address, then "", so it never returns null.
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else if (!TextUtils.isEmpty(address)) {
            return address;
        }
        return "";
    }

    public LatLngBean getLatLng() {
        return latLngBean;
    }

    public CoordinateType getCoordinateType() {
        // A missing coordinate reports WGS84, the same default LatLngBean uses.
        return latLngBean == null ? CoordinateType.WGS84 : latLngBean.getCoordinateType();
    }

    /**
     * 获取详细地址，没有则获取名称
     *
     * @return String
     */
    public String getAddressOrName() {
        // Same fallback as getName but with address first, for example an empty address with name
        // "Store" returns "Store".
        if (!TextUtils.isEmpty(address)) {
            return address;
        } else if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(name);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        // writeValue records a null marker when latLngBean is null, which readValue in the
        // constructor turns back into null.
        dest.writeValue(latLngBean);
        dest.writeString(provinceCode);
        dest.writeString(cityCode);
        dest.writeString(districtCode);
        dest.writeByte((byte) (checkSuccess ? 1 : 0));
        dest.writeString(countryCode);
        dest.writeString(country);
        dest.writeInt(geoPoiChannel);
        dest.writeString(fromWhere);
        dest.writeString(lineName);
        dest.writeString(line);
        dest.writeString(districtTown);
    }

    /**
     * 比较该poi是否有效
     *
     * @return boolean
     */
    public boolean isPoiBeanValid() {
        // The bounds are inclusive, so latitude 90.5 and longitude -181 both pass. A null
        // coordinate, an out-of-range value or a null or empty city makes the POI invalid.
        if (latLngBean == null
                || !(latLngBean.latitude >= -91 && latLngBean.latitude <= 91)
                || !(latLngBean.longitude >= -181 && latLngBean.longitude <= 181)
                || TextUtils.isEmpty(city)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Lists every field, including the nested LatLngBean through its own toString.
        StringBuilder builder = new StringBuilder();
        builder.append("PoiBean{address='").append(address);
        builder.append("', name='").append(name);
        builder.append("', province='").append(province);
        builder.append("', city='").append(city);
        builder.append("', district='").append(district);
        builder.append("', countryCode='").append(countryCode);
        builder.append("', provinceCode='").append(provinceCode);
        builder.append("', cityCode='").append(cityCode);
        builder.append("', districtCode='").append(districtCode);
        builder.append("', checkSuccess=").append(checkSuccess);
        builder.append(", country='").append(country);
        builder.append("', latLngBean=").append(latLngBean);
        builder.append(", geoPoiChannel=").append(geoPoiChannel);
        builder.append(", fromWhere='").append(fromWhere);
        builder.append("', lineName='").append(lineName);
        builder.append("', line='").append(line);
        builder.append("', districtTown='").append(districtTown).append('\'');
        builder.append('}');

        return builder.toString();
    }
}
