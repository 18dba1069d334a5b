package com.hihonor.adsdk.jssdk.js.bean.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * js 传递视频类型信息
 */
@Keep
public class JSVideoRequest {
    private BaseAdInfo baseAdInfo;

    /**
     * 视频事件类型
     */
    private int type;

    /**
     * Uses JSVideoReportBean so the String subCode travels with the base video report fields.
     */
    private JSVideoReportBean videoReportBean;

    /**
     * 获取广告信息对象
     *
     * @return 广告信息对象
     */
    public BaseAdInfo getBaseAdInfo() {
        return baseAdInfo;
    }

    /**
     * 获取 视频事件类型
     *
     * @return 视频事件类型
     */
    public int getType() {
        return type;
    }

    /**
     * 获取 视频上报对象
     *
     * @return 视频上报对象
     */
    public JSVideoReportBean getVideoReportBean() {
        // Returns null until setVideoReportBean is called.
        return videoReportBean;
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
     * 设置 视频事件类型
     *
     * @param type 视频事件类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置 视频上报对象
     *
     * @param videoReportBean 视频上报对象
     */
    public void setVideoReportBean(JSVideoReportBean videoReportBean) {
        this.videoReportBean = videoReportBean;
    }
}
