package com.hihonor.dataupdate.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A new version the update service found: its id (used to download, install or cancel it), its
 * version name and code, and its package size in bytes.
 */
public class DataUpdateNewVersionInfo implements Parcelable {
    public String versionId;
    public String newVersionName;
    public String newVersionCode;
    public long packageSize;

    public static final Creator<DataUpdateNewVersionInfo> CREATOR = new Creator<DataUpdateNewVersionInfo>() {
        @Override
        public DataUpdateNewVersionInfo createFromParcel(Parcel in) {
            return new DataUpdateNewVersionInfo(in);
        }

        @Override
        public DataUpdateNewVersionInfo[] newArray(int size) {
            return new DataUpdateNewVersionInfo[size];
        }
    };

    public DataUpdateNewVersionInfo() {
    }

    protected DataUpdateNewVersionInfo(Parcel in) {
        versionId = in.readString();
        newVersionName = in.readString();
        newVersionCode = in.readString();
        packageSize = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(versionId);
        dest.writeString(newVersionName);
        dest.writeString(newVersionCode);
        dest.writeLong(packageSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
