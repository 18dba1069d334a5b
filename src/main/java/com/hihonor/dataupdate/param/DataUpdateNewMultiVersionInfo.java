/*
 * Parcelable grouping the per-package DataUpdateNewVersionInfo entries of one version under a
 * shared id. The version id is written first and the list second, each element in
 * DataUpdateNewVersionInfo's own parcel order, and the constructor reads them back in that same
 * order.
 */
package com.hihonor.dataupdate.param;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A new version made of several packages: the version's id and the packages' own version infos.
 */
public class DataUpdateNewMultiVersionInfo implements Parcelable {
    public String versionId;
    public List<DataUpdateNewVersionInfo> infoList = new ArrayList<>();

    public static final Creator<DataUpdateNewMultiVersionInfo> CREATOR = new Creator<DataUpdateNewMultiVersionInfo>() {
        @Override
        public DataUpdateNewMultiVersionInfo createFromParcel(Parcel in) {
            return new DataUpdateNewMultiVersionInfo(in);
        }

        @Override
        public DataUpdateNewMultiVersionInfo[] newArray(int size) {
            return new DataUpdateNewMultiVersionInfo[size];
        }
    };

    public DataUpdateNewMultiVersionInfo() {
    }

    protected DataUpdateNewMultiVersionInfo(Parcel in) {
        versionId = in.readString();
        // A null infoList written by the sender is read back as null, so readers cannot count on
        // the default empty list.
        infoList = in.createTypedArrayList(DataUpdateNewVersionInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(versionId);
        dest.writeTypedList(infoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
