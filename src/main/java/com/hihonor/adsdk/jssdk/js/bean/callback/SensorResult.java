package com.hihonor.adsdk.jssdk.js.bean.callback;

import androidx.annotation.Keep;

/**
 * 传感器回调结果
 */
@Keep
public class SensorResult {
    /**
     * 广告请求 id
     */
    private String adRequestId;

    /**
     * 广告位ID
     */
    private String adUnitId;

    /**
     * 广告ID
     */
    private String adId;

    /**
     * 点击类型
     */
    private int clickType;

    /**
     * Leaves all ids null and clickType 0.
     */
    public SensorResult() {
    }

    /**
     * 构造SensorResult对象
     *
     * @param adRequestId 广告请求 id
     * @param adUnitId    广告位ID
     * @param adId        广告ID
     * @param clickType   点击类型
     */
    public SensorResult(String adRequestId, String adUnitId, String adId, int clickType) {
        // Takes the ids in the order request id, unit id, ad id. Swapping two of these Strings
        // still compiles.
        this.adRequestId = adRequestId;
        this.adUnitId = adUnitId;
        this.adId = adId;
        this.clickType = clickType;
    }

    /**
     * 获取广告ID
     *
     * @return 返回广告ID
     */
    public String getAdId() {
        return adId;
    }

    /**
     * 获取广告请求ID
     *
     * @return 返回广告请求ID
     */
    public String getAdRequestId() {
        return adRequestId;
    }

    /**
     * 获取广告位ID
     *
     * @return 返回广告位ID
     */
    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * 获取点击类型
     *
     * @return 返回点击类型
     */
    public int getClickType() {
        return clickType;
    }

    /**
     * 设置广告ID
     *
     * @param adId 广告ID
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * 设置广告请求ID
     *
     * @param adRequestId 广告请求ID
     */
    public void setAdRequestId(String adRequestId) {
        this.adRequestId = adRequestId;
    }

    /**
     * 设置广告位ID
     *
     * @param adUnitId 广告位ID
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * 设置点击类型
     *
     * @param clickType 点击类型
     */
    public void setClickType(int clickType) {
        // Stored as given, with no check against known click types.
        this.clickType = clickType;
    }
}
