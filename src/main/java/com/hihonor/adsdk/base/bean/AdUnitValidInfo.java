/*
 * Groups validity flags for the ads of one ad unit: an adUnitId and a list of AdValidInfo entries,
 * carried as a Parcelable. The list is written with writeTypedList and rebuilt with
 * createTypedArrayList using AdValidInfo.CREATOR, so each element goes through AdValidInfo's own
 * parcel methods.
 */
package com.hihonor.adsdk.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AdUnitValidInfo implements Parcelable {

    private String adUnitId;
    private List<AdValidInfo> adInfos;

    public AdUnitValidInfo() {}

    protected AdUnitValidInfo(Parcel in) {
        adUnitId = in.readString();
        // A list that was null when written comes back as null, not as an empty list.
        adInfos = in.createTypedArrayList(AdValidInfo.CREATOR);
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

    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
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
        // Elements are written in list order, and the read side rebuilds them in that same order.
        dest.writeTypedList(adInfos);
    }
}
