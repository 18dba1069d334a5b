/*
 * Pairs an ad id with a validity flag and carries both as a Parcelable, writing the id as a string
 * and the flag as one byte.
 */
package com.hihonor.adsdk.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class AdValidInfo implements Parcelable {

    private String adId;
    private boolean valid;

    public AdValidInfo() {}

    /**
     * Reads in the order writeToParcel writes: id first, then flag.
     */
    protected AdValidInfo(Parcel in) {
        adId = in.readString();
        // Any non-zero byte reads back as true; writeToParcel only ever writes 1 or 0.
        valid = in.readByte() != 0;
    }

    public static final Creator<AdValidInfo> CREATOR = new Creator<AdValidInfo>() {
        @Override
        public AdValidInfo createFromParcel(Parcel in) {
            return new AdValidInfo(in);
        }

        @Override
        public AdValidInfo[] newArray(int size) {
            return new AdValidInfo[size];
        }
    };

    public String getAdId() {
        return adId;
    }

    public boolean isValid() {
        return valid;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adId);
        // The boolean is packed as a byte because it is written here with writeByte rather than a
        // boolean-specific call.
        dest.writeByte((byte) (valid ? 1 : 0));
    }
}
