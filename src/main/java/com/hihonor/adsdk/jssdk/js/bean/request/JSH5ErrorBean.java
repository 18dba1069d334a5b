package com.hihonor.adsdk.jssdk.js.bean.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * h5返回错误信息
 */
@Keep
public class JSH5ErrorBean {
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
     * js 层返回的子错误码
     */
    private int subCode;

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
        // Reads 0 when never set.
        return code;
    }

    /**
     * 获取 js 层返回的信息msg
     *
     * @return js 层返回的信息msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * 获取 js 层返回子错误码
     *
     * @return js 层返回的子错误码
     */
    public int getSubCode() {
        // subCode is an int here, but a String in JSVideoReportBean.
        return subCode;
    }

    /**
     * 设置 广告信息对象
     *
     * @param baseAdInfo 广告信息对象
     */
    public void setBaseAdInfo(BaseAdInfo baseAdInfo) {
        // Stores the object by reference; it is not copied.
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

    /**
     * 设置 js 层返回子错误码
     *
     * @param subCode js 层返回的子错误码
     */
    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }
}
