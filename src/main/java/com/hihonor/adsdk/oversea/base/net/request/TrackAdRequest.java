/*
 * Flat, mutable record of fifteen fields, two ints and thirteen Strings, each written by a plain
 * setter and read back by a matching getter. Nothing is validated, derived or logged, so the ints
 * read 0 and each String reads null until its setter runs.
 */
package com.hihonor.adsdk.oversea.base.net.request;

import androidx.annotation.Keep;

/**
 * The class-level and per-field Keep annotations stop code shrinking from removing or renaming
 * this type and its fields.
 */
@Keep
public class TrackAdRequest {
    /**
     * Like loadType, this int has no range check, so any value, negatives included, is kept as
     * given.
     */
    @Keep
    private int adType;
    @Keep
    private String adUnitId;
    @Keep
    private String code;
    @Keep
    private String dataType;
    @Keep
    private String keyTerms;
    /**
     * loadAction is a String while loadType is an int, and the two are stored independently.
     */
    @Keep
    private String loadAction;
    @Keep
    private int loadType;
    @Keep
    private String mediaId;
    /**
     * Held apart from requestId, so setting one never changes the other.
     */
    @Keep
    private String mediaRequestId;
    @Keep
    private String msg;
    @Keep
    private String oaid;
    @Keep
    private String packageName;
    @Keep
    private String requestId;
    @Keep
    private String sdkVersionName;
    @Keep
    private String thirdPlatformId;

    public int getAdType() {
        return this.adType;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    public String getCode() {
        return this.code;
    }

    public String getDataType() {
        return this.dataType;
    }

    public String getKeyTerms() {
        return this.keyTerms;
    }

    public String getLoadAction() {
        return this.loadAction;
    }

    public int getLoadType() {
        return this.loadType;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public String getMediaRequestId() {
        return this.mediaRequestId;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getOaid() {
        return this.oaid;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public String getSdkVersionName() {
        return this.sdkVersionName;
    }

    public String getThirdPlatformId() {
        return this.thirdPlatformId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * code and msg are both free Strings, and this class enforces no link between them.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setKeyTerms(String keyTerms) {
        this.keyTerms = keyTerms;
    }

    public void setLoadAction(String loadAction) {
        this.loadAction = loadAction;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaRequestId(String mediaRequestId) {
        this.mediaRequestId = mediaRequestId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public void setThirdPlatformId(String thirdPlatformId) {
        this.thirdPlatformId = thirdPlatformId;
    }
}
