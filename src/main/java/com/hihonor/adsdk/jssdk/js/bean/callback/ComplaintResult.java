package com.hihonor.adsdk.jssdk.js.bean.callback;

import androidx.annotation.Keep;

/**
 * 广告投诉结果
 */
@Keep
public class ComplaintResult {
    /**
     * 广告 id
     */
    private String adId;

    /**
     * 广告请求 id
     */
    private String adRequestId;

    /**
     * 广告位 id
     */
    private String adUnitId;

    /**
     * 投诉原因描述
     */
    private String desc;

    /**
     * 投诉原因
     */
    private int reason;

    /**
     * 是否投诉成功
     */
    private boolean isComplainSuccess;

    /**
     * 获取 广告 id
     *
     * @return 广告 id
     */
    public String getAdId() {
        return adId;
    }

    /**
     * 获取 广告请求 id
     *
     * @return 广告请求 id
     */
    public String getAdRequestId() {
        return adRequestId;
    }

    /**
     * 获取 广告位 id
     *
     * @return 广告位 id
     */
    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * 获取 投诉原因描述
     *
     * @return 投诉原因描述
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 获取 投诉原因
     *
     * @return 投诉原因
     */
    public int getReason() {
        // Reads 0 when setReason was never called. So an unset reason cannot be told apart from a
        // reason code of 0.
        return reason;
    }

    /**
     * 获取 是否投诉成功
     *
     * @return 是否投诉成功
     */
    public boolean isComplainSuccess() {
        // False unless setComplainSuccess(true) was called.
        return isComplainSuccess;
    }

    /**
     * 设置 广告 id
     *
     * @param adId 广告 id
     */
    public void setAdId(String adId) {
        // The id setters store whatever they are given, including null or empty strings. No check
        // is made here.
        this.adId = adId;
    }

    /**
     * 设置 广告请求 id
     *
     * @param adRequestId 广告请求 id
     */
    public void setAdRequestId(String adRequestId) {
        this.adRequestId = adRequestId;
    }

    /**
     * 设置 广告位 id
     *
     * @param adUnitId 广告位 id
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * 设置 是否投诉成功
     *
     * @param complainSuccess 是否投诉成功
     */
    public void setComplainSuccess(boolean complainSuccess) {
        isComplainSuccess = complainSuccess;
    }

    /**
     * 设置 投诉原因描述
     *
     * @param desc 投诉原因描述
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 设置 投诉原因
     *
     * @param reason 投诉原因
     */
    public void setReason(int reason) {
        // Stored as given, with no range check on the reason code.
        this.reason = reason;
    }
}
