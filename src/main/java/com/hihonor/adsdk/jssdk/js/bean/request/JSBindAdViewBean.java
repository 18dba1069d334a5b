package com.hihonor.adsdk.jssdk.js.bean.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * js 传递广告view 信息
 */
@Keep
public class JSBindAdViewBean {
    /**
     * 广告信息对象
     */
    private BaseAdInfo baseAdInfo;

    /**
     * js 层返回的code
     */
    private int code;

    /**
     * js 层返回的信息msg
     */
    private String msg;

    /**
     * 获取 广告信息对象
     *
     * @return 广告信息对象
     */
    public BaseAdInfo getBaseAdInfo() {
        return baseAdInfo;
    }

    /**
     * 获取 js 层返回的code
     *
     * @return js 层返回的code
     */
    public int getCode() {
        // Reads 0 when never set, so a missing code looks the same as code 0.
        return code;
    }

    /**
     * 获取 js 层返回的信息msg
     *
     * @return js 层返回的信息msg
     */
    public String getMsg() {
        // Returns null when never set.
        return msg;
    }

    /**
     * 设置 广告信息对象
     *
     * @param baseAdInfo 广告信息对象
     */
    public void setBaseAdInfo(BaseAdInfo baseAdInfo) {
        this.baseAdInfo = baseAdInfo;
    }

    /**
     * 设置 js 层返回的code
     *
     * @param code js 层返回的code
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 设置 js 层返回的信息msg
     *
     * @param msg js 层返回的信息msg
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
