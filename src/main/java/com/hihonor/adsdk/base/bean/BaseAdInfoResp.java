package com.hihonor.adsdk.base.bean;

import androidx.annotation.Keep;

import java.util.List;

/** 广告列表返回参数 response list.*/
@Keep
public class BaseAdInfoResp {
    /**
     * the request id of the ad response.
     */
    private String requestId;

    /* 广告位id  the identify of a ad config */
    private String adUnitId;

    /* 阶梯配置信息 the unit ad configs*/
    private List<AdUnitConfig> unitConfs;

    /* 广告信息列表 the ad info list from cache or from server. */
    private List<BaseAdInfo> list;

    /**
     * the describe of the data, do it is from server or local cache,
     * true is from local, else from server.*/
    private boolean isCachedData;

    /**
     * 请求响应时间  the response time millis.
     */
    private long responseTimeMillis;

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Null until setList is called, so check before iterating.
     */
    public List<BaseAdInfo> getList() {
        return list;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Zero until setResponseTimeMillis is called.
     */
    public long getResponseTimeMillis() {
        return responseTimeMillis;
    }

    /**
     * Backed by the unitConfs field; the accessor name differs from the field name.
     */
    public List<AdUnitConfig> getUnitConfigs() {
        return unitConfs;
    }

    /**
     * True when the list came from the local cache, false when it came from the server.
     */
    public boolean isCachedData() {
        return isCachedData;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**设置缓存标记  setter the cache flag.*/
    public void setCachedData(boolean isCachedData) {
        this.isCachedData = isCachedData;
    }

    public void setList(List<BaseAdInfo> list) {
        this.list = list;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResponseTimeMillis(long responseTimeMillis) {
        this.responseTimeMillis = responseTimeMillis;
    }

    public void setUnitConfigs(List<AdUnitConfig> unitConfs) {
        this.unitConfs = unitConfs;
    }
}
