/*
 * Parcelable holding one version's change log, sent as a list through
 * IDataUpdateGetChangeLogCallback. writeToParcel and the Parcel constructor handle the fields in
 * the same order (version, package size, section list), and the CREATOR relies on that order to
 * rebuild the object on the receiving side.
 */
package com.hihonor.dataupdate.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.dataupdate.param.changelog.FeatureModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The change log of a new version: its version name, package size in bytes and its sections.
 */
public class DataUpdateChangeLogResultInfo implements Parcelable {
    public String version;
    public long packageSize;
    public List<FeatureModule> featureModuleList = new ArrayList<>();

    public static final Creator<DataUpdateChangeLogResultInfo> CREATOR = new Creator<DataUpdateChangeLogResultInfo>() {
        @Override
        public DataUpdateChangeLogResultInfo createFromParcel(Parcel in) {
            return new DataUpdateChangeLogResultInfo(in);
        }

        @Override
        public DataUpdateChangeLogResultInfo[] newArray(int size) {
            return new DataUpdateChangeLogResultInfo[size];
        }
    };

    public DataUpdateChangeLogResultInfo() {
    }

    protected DataUpdateChangeLogResultInfo(Parcel in) {
        version = in.readString();
        packageSize = in.readLong();
        // Replaces the default empty list with the list read from the parcel; a null list written
        // by the sender comes back as null here, not as an empty list.
        featureModuleList = in.createTypedArrayList(FeatureModule.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeLong(packageSize);
        dest.writeTypedList(featureModuleList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
