package com.hihonor.adsdk.jssdk.js.bean.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * 广告投诉请求
 */
@Keep
public class ComplaintRequest {
    /**
     * 广告信息对象
     */
    private BaseAdInfo baseAdInfo;

    /**
     * 获取 广告信息对象
     *
     * @return 广告信息对象
     */
    public BaseAdInfo getBaseAdInfo() {
        // Returns null until setBaseAdInfo is called, and the same object that was set.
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
