/*
 * Holds the values of one track report, set field by field, of which only requestId can be read
 * back in Java; the others reach the server only as the JSON written from the fields.
 */
package com.hihonor.adsdk.base.net.request;

import androidx.annotation.Keep;

/**
 * The data of one workflow track report of an ad request (twin of the overseas SDK's
 * TrackAdRequest); sent as JSON, as set.
 */
@Keep
public class TrackAdRequest {
    /**
     * adType and loadType are ints, so an unset one is written as 0, while with Gson's default
     * settings an unset string field is left out of the JSON altogether.
     */
    private int adType;
    private String adUnitId;
    private String dataType;
    private String keyTerms;
    private String loadAction;
    private int loadType;
    private String mediaRequestId;
    private String oaid;
    private String packageName;
    private String requestId;
    private String sdkVersionName;
    private String thirdPlatformId;

    /**
     * The only getter, so the request id is the one value callers can read back from a built
     * report.
     */
    public String getRequestId() {
        return requestId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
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

    public void setMediaRequestId(String mediaRequestId) {
        this.mediaRequestId = mediaRequestId;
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
