/*
 * Parcelable carrying one entry of a version search to the update service, with fields for both
 * search kinds. writeToParcel and the Parcel constructor move all nineteen fields in one fixed
 * order. Adding, removing or reordering a field must therefore be done identically in both places,
 * or every later field is read into the wrong slot.
 */
package com.hihonor.dataupdate.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a version search sent to the update service: a resource's (type, branch, versions,
 * owning apk, update action) or a parameter package's (config dir, type, version, install place).
 */
public class DataUpdateSearchParam implements Parcelable {
    public int searchCategory;
    public String type;
    public String subType;
    public String branch;
    public String presetDir;
    public String currentVersion;
    public String apkPackageName;
    public String apkVersionCode;
    public String updateAction;
    public int installTimeOut;
    public String compatibleVersion;
    public String targetVersion;
    public boolean isVendor;
    public boolean isDelete;
    public String cfgDir;
    public String version;
    public String installLocation;
    public String needRestart;
    public String basePackageName;

    /**
     * Rebuilds entries on the receiving side through the Parcel constructor; newArray gives an
     * array of nulls of the given size.
     */
    public static final Creator<DataUpdateSearchParam> CREATOR = new Creator<DataUpdateSearchParam>() {
        @Override
        public DataUpdateSearchParam createFromParcel(Parcel in) {
            return new DataUpdateSearchParam(in);
        }

        @Override
        public DataUpdateSearchParam[] newArray(int size) {
            return new DataUpdateSearchParam[size];
        }
    };

    public DataUpdateSearchParam() {
    }

    protected DataUpdateSearchParam(Parcel in) {
        searchCategory = in.readInt();
        type = in.readString();
        subType = in.readString();
        branch = in.readString();
        presetDir = in.readString();
        currentVersion = in.readString();
        apkPackageName = in.readString();
        apkVersionCode = in.readString();
        updateAction = in.readString();
        installTimeOut = in.readInt();
        compatibleVersion = in.readString();
        targetVersion = in.readString();
        // Booleans travel as ints, 1 or 0, and any nonzero int reads back as true.
        isVendor = in.readInt() != 0;
        isDelete = in.readInt() != 0;
        cfgDir = in.readString();
        version = in.readString();
        installLocation = in.readString();
        needRestart = in.readString();
        basePackageName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: searchCategory comes first and basePackageName last,
        // matching the constructor read for read. For example, installTimeOut is the tenth value,
        // between updateAction and compatibleVersion, on both sides.
        dest.writeInt(searchCategory);
        dest.writeString(type);
        dest.writeString(subType);
        dest.writeString(branch);
        dest.writeString(presetDir);
        dest.writeString(currentVersion);
        dest.writeString(apkPackageName);
        dest.writeString(apkVersionCode);
        dest.writeString(updateAction);
        dest.writeInt(installTimeOut);
        dest.writeString(compatibleVersion);
        dest.writeString(targetVersion);
        dest.writeInt(isVendor ? 1 : 0);
        dest.writeInt(isDelete ? 1 : 0);
        dest.writeString(cfgDir);
        dest.writeString(version);
        dest.writeString(installLocation);
        dest.writeString(needRestart);
        dest.writeString(basePackageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
