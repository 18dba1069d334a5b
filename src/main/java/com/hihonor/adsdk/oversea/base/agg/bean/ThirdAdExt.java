/*
 * Parcelable pair of a third platform id and its ad material string adm, which CREATOR rebuilds
 * through the protected Parcel constructor. That constructor reads the two strings in the same
 * order writeToParcel writes them, platform id then adm, so a change on one side needs the same
 * change on the other.
 */
package com.hihonor.adsdk.oversea.base.agg.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * 第三方的广告物料
 *
 */
@Keep
public class ThirdAdExt implements Parcelable {
    /**
     * 第三方平台id
     */
    private String thirdPlatformId;

    /**
     * 第三方的广告物料
     */
    private String adm;

    protected ThirdAdExt(Parcel in) {
        thirdPlatformId = in.readString();
        adm = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAdm() {
        return adm;
    }

    public String getThirdPlatformId() {
        return thirdPlatformId;
    }

    /**
     * 第三方广告广告条目是否不合法
     *
     * @return true不合法， false合法
     */
    public boolean isInValid() {
        // True when either field is null or empty, so an entry needs both values to count as
        // valid.
        return TextUtils.isEmpty(thirdPlatformId) || TextUtils.isEmpty(adm);
    }

    public void setAdm(String adm) {
        this.adm = adm;
    }

    public void setThirdPlatformId(String thirdPlatformId) {
        this.thirdPlatformId = thirdPlatformId;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(thirdPlatformId);
        dest.writeString(adm);
    }

    public static final Creator<ThirdAdExt> CREATOR = new Creator<ThirdAdExt>() {
        @Override
        public ThirdAdExt createFromParcel(Parcel in) {
            return new ThirdAdExt(in);
        }

        @Override
        public ThirdAdExt[] newArray(int size) {
            return new ThirdAdExt[size];
        }
    };
}
