package com.hihonor.adsdk.jssdk.js.bean.callback;

import androidx.annotation.Keep;

/**
 * SDK 端通知 JS 侧的结果。
 */
@Keep
public class EmptyResult {
    /**
     * 广告请求 id
     */
    private String adRequestId;

    /**
     * 广告位id
     */
    private String adUnitId;

    /**
     * 返回信息
     */
    private String message;

    /**
     * 返回码
     */
    private String code;

    /**
     * eImp 标志
     */
    private boolean eImp;

    /***
     * 扩展jsonString字段 用来包含一些其它字段
     */
    private String extendJsonData;

    /**
     * Leaves the strings null and eImp false. extendJsonData is only ever set through its setter.
     */
    public EmptyResult() {
    }

    /**
     * 构造结果
     *
     * @param code        返回码
     * @param msg         返回信息
     * @param renderId    广告请求 id
     * @param adUnitId    广告位 id
     * @param isContainIM eImp 标志
     */
    public EmptyResult(String code, String msg, String renderId, String adUnitId, boolean isContainIM) {
        // The code is a String here, unlike the int codes in the request beans.
        this.code = code;
        this.message = msg;
        // The renderId argument is stored as the ad request id.
        this.adRequestId = renderId;
        this.adUnitId = adUnitId;
        // The isContainIM argument becomes the eImp flag.
        this.eImp = isContainIM;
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
     * 获取返回码
     *
     * @return 返回码
     */
    public String getCode() {
        return code;
    }

    /**
     * 获取拓展字段
     *
     * @return 返回拓展字段
     */
    public String getExtendJsonData() {
        return extendJsonData;
    }

    /**
     * 获取返回信息
     *
     * @return 返回信息
     */
    public String getMessage() {
        return message;
    }

    /**
     * 获取 eImp 标志
     *
     * @return eImp 标志
     */
    public boolean iseImp() {
        return eImp;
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
     * 设置返回码
     *
     * @param code 返回码
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 设置 eImp 标志
     *
     * @param eImp eImp 标志
     */
    public void setEImp(boolean eImp) {
        this.eImp = eImp;
    }

    /**
     * 设置拓展字段
     *
     * @param extendJsonData 拓展字段
     */
    public void setExtendJsonData(String extendJsonData) {
        // Stored as a raw string. No JSON parsing or validation happens here.
        this.extendJsonData = extendJsonData;
    }

    /**
     * 设置返回信息
     *
     * @param message 返回信息
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
