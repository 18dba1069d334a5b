/*
 * Carries one location result (coordinates, accuracy, address parts, status and error details)
 * between Android components as a Parcelable. The Parcel constructor, reached through CREATOR,
 * reads fields in exactly the sequence writeToParcel writes them. Both sides must change together,
 * because a Parcel holds no field names and any mismatch shifts every later value.
 */
package com.wx.desktop.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationBean implements Parcelable {
    public double latitude;
    public double longitude;
    public float accuracy;
    public String address;
    public String country;
    public String province;
    public String city;
    public String district;
    public String street;
    public String streetNum;
    public String cityCode;
    public String adCode;
    public String aoiName;
    public String buildingId;
    public String floor;
    public int gpsStatus;
    public int errorCode;
    public String errorInfo;
    public long time;
    /**
     * Defaults to false for a bean built with the no-argument constructor. It is parceled as one
     * byte, 1 for true and 0 for false, and read back as true for any nonzero byte.
     */
    public boolean isLocation = false;

    public LocationBean() {

    }

    /**
     * Follows writeToParcel's order, not the declaration order: time is read before errorCode
     * here, so reordering either list misaligns the long and int reads that follow.
     */
    protected LocationBean(Parcel in) {
        isLocation = in.readByte() != 0;
        latitude = in.readDouble();
        longitude = in.readDouble();
        accuracy = in.readFloat();
        address = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
        streetNum = in.readString();
        cityCode = in.readString();
        adCode = in.readString();
        aoiName = in.readString();
        buildingId = in.readString();
        floor = in.readString();
        gpsStatus = in.readInt();
        time = in.readLong();
        errorCode = in.readInt();
        errorInfo = in.readString();
    }

    /**
     * Required by the Parcelable contract: the platform calls createFromParcel to rebuild an
     * instance and newArray to size arrays of this type.
     */
    public static final Creator<LocationBean> CREATOR = new Creator<LocationBean>() {
        @Override
        public LocationBean createFromParcel(Parcel in) {
            return new LocationBean(in);
        }

        @Override
        public LocationBean[] newArray(int size) {
            return new LocationBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isLocation ? 1 : 0));
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(accuracy);
        dest.writeString(address);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(streetNum);
        dest.writeString(cityCode);
        dest.writeString(adCode);
        dest.writeString(aoiName);
        dest.writeString(buildingId);
        dest.writeString(floor);
        dest.writeInt(gpsStatus);
        dest.writeLong(time);
        dest.writeInt(errorCode);
        dest.writeString(errorInfo);
    }
}
