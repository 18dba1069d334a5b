/*
 * Groups the validity flags of several ads under one ad unit id and passes them as a Parcelable.
 * The id is written first and the list second, and the Parcel constructor reads them back in that
 * order.
 */
package com.hihonor.adsdk.oversea.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AdUnitValidInfo implements Parcelable {
    private String adUnitId;
    private List<AdValidInfo> adInfos;

    public AdUnitValidInfo() {
    }

    protected AdUnitValidInfo(Parcel in) {
        adUnitId = in.readString();
        // Rebuilds each element with AdValidInfo.CREATOR. A null list written by writeTypedList
        // comes back as null, while an empty list comes back as a new empty list.
        adInfos = in.createTypedArrayList(AdValidInfo.CREATOR);
    }

    public List<AdValidInfo> getAdInfos() {
        return adInfos;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdInfos(List<AdValidInfo> adInfos) {
        this.adInfos = adInfos;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adUnitId);
        dest.writeTypedList(adInfos);
    }

    public static final Creator<AdUnitValidInfo> CREATOR = new Creator<AdUnitValidInfo>() {
        @Override
        public AdUnitValidInfo createFromParcel(Parcel in) {
            return new AdUnitValidInfo(in);
        }

        @Override
        public AdUnitValidInfo[] newArray(int size) {
            return new AdUnitValidInfo[size];
        }
    };
}
