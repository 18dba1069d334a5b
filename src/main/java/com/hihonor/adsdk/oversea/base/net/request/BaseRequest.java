package com.hihonor.adsdk.oversea.base.net.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.utils.JsonUtils;

import java.util.List;

/**
 * Body of an ad request: who asks (media app id, package, SDK version, advertising id), the
 * request's ids and load type, and the ad units wanted.
 */
@Keep
public class BaseRequest {
    private String appId;
    private String packageName;
    private String sdkVersion;
    private String oaid;
    private String mediaRequestId;
    private int loadType;
    private int dataType;
    private int adCount;
    private int pageSize;
    private int pageIndex;
    private String adContext;
    private List<AdUnit> adUnits;

    private transient String jsonCache;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setMediaRequestId(String mediaRequestId) {
        this.mediaRequestId = mediaRequestId;
    }

    public String getMediaRequestId() {
        return mediaRequestId;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setAdContext(String adContext) {
        this.adContext = adContext;
    }

    public List<AdUnit> getAdUnits() {
        return adUnits;
    }

    public void setAdUnits(List<AdUnit> adUnits) {
        this.adUnits = adUnits;
    }

    /**
     * The JSON is made once, so the body sent and the request info built from it match.
     */
    public String getJsonCache() {
        if (jsonCache == null) {
            jsonCache = JsonUtils.toJson(this);
        }
        return jsonCache;
    }
}
