/*
 * Pairs one ad id with a flag saying whether that ad is valid, and passes both as a Parcelable in
 * the order id, then flag.
 */
package com.hihonor.adsdk.oversea.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class AdValidInfo implements Parcelable {
    private String adId;
    private boolean valid;

    public AdValidInfo() {
    }

    protected AdValidInfo(Parcel in) {
        adId = in.readString();
        // The flag is stored as a single byte, 1 for true and 0 for false, to match writeToParcel.
        // A new AdValidInfo reports false until setValid(true) is called.
        valid = in.readByte() != 0;
    }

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
        dest.writeByte((byte) (valid ? 1 : 0));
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
}
