/*
 * Parcelable result that an installResult implementation returns in IDataUpdateInstallCallback's
 * reply. The fields are written and read in one fixed order (result, module name, error code,
 * error message), and the CREATOR relies on it.
 */
package com.hihonor.dataupdate.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The outcome of an update step that the app reports back to the update service: success, the
 * module, and an error code and message.
 */
public class DataUpdateResultInfo implements Parcelable {
    public boolean result;
    public String moduleName;
    public int errorCode;
    public String errorMessage;

    public static final Creator<DataUpdateResultInfo> CREATOR = new Creator<DataUpdateResultInfo>() {
        @Override
        public DataUpdateResultInfo createFromParcel(Parcel in) {
            return new DataUpdateResultInfo(in);
        }

        @Override
        public DataUpdateResultInfo[] newArray(int size) {
            return new DataUpdateResultInfo[size];
        }
    };

    public DataUpdateResultInfo() {
    }

    protected DataUpdateResultInfo(Parcel in) {
        // The boolean is stored as an int, 1 for true and 0 for false, and any nonzero value reads
        // back as true.
        result = in.readInt() != 0;
        moduleName = in.readString();
        errorCode = in.readInt();
        errorMessage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result ? 1 : 0);
        dest.writeString(moduleName);
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
