/*
 * Plain data holder for the four strings that describe a third-party ad SDK slot: platform id, ad
 * unit id, SDK token and SDK version. Each has a getter and a setter with no checks, so any of
 * them may be null. @Keep stops code shrinking from removing or renaming the class and its
 * members.
 */
package com.hihonor.adsdk.oversea.base.agg.bean;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.aptprocess.GsonTypeAdapter;

/**
 * 广告SDK平台信息实体类
 *
 */
@GsonTypeAdapter
@Keep
public class AggSdkPlatform {
    private String thirdPlatformId;
    private String thirdAdUnitId;
    private String sdkToken;
    private String thirdSdkVersion;

    public AggSdkPlatform() {
    }

    /**
     * Arguments follow the field order: platform id, ad unit id, token, version.
     */
    public AggSdkPlatform(String thirdPlatformId, String thirdAdUnitId, String sdkToken, String thirdSdkVersion) {
        this.thirdPlatformId = thirdPlatformId;
        this.thirdAdUnitId = thirdAdUnitId;
        this.sdkToken = sdkToken;
        this.thirdSdkVersion = thirdSdkVersion;
    }

    /**
     * 获取广告SDK的token
     *
     * @return 广告SDK的token
     */
    public String getSdkToken() {
        return sdkToken;
    }

    /**
     * 获取第三方广告位Id
     *
     * @return 第三方广告位Id
     */
    public String getThirdAdUnitId() {
        return thirdAdUnitId;
    }

    /**
     * 唯一标识SDK平台的Id
     *
     * @return 标识SDK平台的Id
     */
    public String getThirdPlatformId() {
        return thirdPlatformId;
    }

    /**
     * 获得SDK版本信息
     *
     * @return SDK的版本信息号
     */
    public String getThirdSdkVersion() {
        return thirdSdkVersion;
    }

    /**
     * set SDK token
     *
     * @param sdkToken sdkToken
     */
    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    /**
     * set thirdAdUnitId
     *
     * @param thirdAdUnitId thirdAdUnitId
     */
    public void setThirdAdUnitId(String thirdAdUnitId) {
        this.thirdAdUnitId = thirdAdUnitId;
    }

    /**
     * set thirdPlatformId
     *
     * @param thirdPlatformId thirdPlatformId
     */
    public void setThirdPlatformId(String thirdPlatformId) {
        this.thirdPlatformId = thirdPlatformId;
    }

    /**
     * set thirdSdkVersion
     *
     * @param thirdSdkVersion thirdSdkVersion
     */
    public void setThirdSdkVersion(String thirdSdkVersion) {
        this.thirdSdkVersion = thirdSdkVersion;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as thirdPlatformId='null'
        // and cannot be told apart from the string "null". A new field has to be added here by
        // hand.
        return "AggSdkPlatform{"
                + "thirdPlatformId='" + thirdPlatformId + '\''
                + ", thirdAdUnitId='" + thirdAdUnitId + '\''
                + ", sdkToken='" + sdkToken + '\''
                + ", thirdSdkVersion='" + thirdSdkVersion + '\''
                + '}';
    }
}
