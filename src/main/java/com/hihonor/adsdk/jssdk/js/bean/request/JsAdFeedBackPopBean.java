package com.hihonor.adsdk.jssdk.js.bean.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * js 侧弹出广告反馈的请求对象
 */
@Keep
public class JsAdFeedBackPopBean {
    /**
     * 广告信息对象
     */
    BaseAdInfo baseAdInfo;

    /**
     * 获取 广告信息对象
     *
     * @return 广告信息对象
     */
    public BaseAdInfo getBaseAdInfo() {
        // Returns null until setBaseAdInfo is called.
        return baseAdInfo;
    }

    /**
     * 设置 广告信息对象
     *
     * @param baseAdInfo 广告信息对象
     */
    public void setBaseAdInfo(BaseAdInfo baseAdInfo) {
        this.baseAdInfo = baseAdInfo;
    }
}
