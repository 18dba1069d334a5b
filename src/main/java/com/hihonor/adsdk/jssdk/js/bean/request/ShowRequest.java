/*
 * Carries the data a page sends when its ad is shown: the ad's info and a report of the width and
 * height it is shown at.
 */
package com.hihonor.adsdk.jssdk.js.bean.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * 广告曝光时请求
 */
@Keep
public class ShowRequest {
    /**
     * 广告信息对象
     */
    BaseAdInfo baseAdInfo;

    /**
     * 曝光上报信息
     */
    ReportShowInfo reportShowInfo;

    public BaseAdInfo getBaseAdInfo() {
        return baseAdInfo;
    }

    public ReportShowInfo getReportShowInfo() {
        return reportShowInfo;
    }

    /**
     * 广告曝光时上报信息: the size the ad is shown at
     */
    @Keep
    public static class ReportShowInfo {
        /**
         * Width and height are ints; no unit or range is checked here.
         */
        private int width;

        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
