package com.hihonor.adsdk.jssdk.js.bean.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * web 权限对象
 */
@Keep
public class WebPermissionBean {
    /**
     * 广告页面类型
     */
    private BaseAdInfo baseAdInfo;

    /**
     * 广告页面类型
     */
    private int pageType;

    /**
     * 获取广告信息对象
     *
     * @return 广告信息对象
     */
    public BaseAdInfo getBaseAdInfo() {
        // Returns the ad info object. The page type is held separately and reads 0 when unset.
        return baseAdInfo;
    }

    /**
     * 获取 广告页面类型
     *
     * @return 广告页面类型
     */
    public int getPageType() {
        return pageType;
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
     * 设置 广告页面类型
     *
     * @param pageType 广告页面类型
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
