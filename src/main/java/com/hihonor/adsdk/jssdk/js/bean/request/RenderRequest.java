package com.hihonor.adsdk.jssdk.js.bean.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * h5渲染信息返回的数据对象
 */
@Keep
public class RenderRequest {
    /**
     * 广告信息对象
     */
    BaseAdInfo baseAdInfo;

    /**
     * 返回码
     */
    int code;

    /**
     * 广告耗时
     */
    int time;

    /**
     * 广告面积
     */
    int area;

    /**
     * 获取广告面积
     *
     * @return 广告面积
     */
    public int getArea() {
        // There are no setters, so all four fields stay 0 or null unless filled reflectively.
        return area;
    }

    /**
     * 获取广告信息对象
     *
     * @return 广告信息对象
     */
    public BaseAdInfo getBaseAdInfo() {
        return baseAdInfo;
    }

    /**
     * 获取返回码
     *
     * @return 返回码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取广告耗时
     *
     * @return 广告耗时
     */
    public int getTime() {
        return time;
    }
}
