/*
 * Carries the data a page sends when its ad is clicked: the ad's info and the click report, which
 * holds the touch's down and up points and a click type. Both objects are read only through plain
 * getters.
 */
package com.hihonor.adsdk.jssdk.js.bean.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * 广告点击时请求
 */
@Keep
public class ClickRequest {
    /**
     * 广告信息对象
     */
    BaseAdInfo baseAdInfo;

    /**
     * 点击上报信息
     */
    ReportClickInfo reportClickInfo;

    public BaseAdInfo getBaseAdInfo() {
        return baseAdInfo;
    }

    public ReportClickInfo getReportClickInfo() {
        return reportClickInfo;
    }

    /**
     * 广告点击时上报信息: the touch's down and up points on the page and the click type
     */
    @Keep
    public static class ReportClickInfo {
        /**
         * Down and up coordinates are kept as floats; nothing here checks or converts them.
         */
        private float downX;

        private float downY;

        private float upX;

        private float upY;

        private int clickType;

        public float getDownX() {
            return downX;
        }

        public float getDownY() {
            return downY;
        }

        public float getUpX() {
            return upX;
        }

        public float getUpY() {
            return upY;
        }

        public int getClickType() {
            return clickType;
        }
    }
}
