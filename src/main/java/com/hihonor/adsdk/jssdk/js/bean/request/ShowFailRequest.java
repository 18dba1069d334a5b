/*
 * Carries the data a page sends when its ad failed to show: the ad's info and a report of the
 * error code and message, read through getters.
 */
package com.hihonor.adsdk.jssdk.js.bean.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * 广告曝光失败时请求
 */
@Keep
public class ShowFailRequest {
    /**
     * 广告信息对象
     */
    BaseAdInfo baseAdInfo;

    /**
     * 曝光失败上报信息
     */
    ReportShowFailInfo reportShowFailInfo;

    public BaseAdInfo getBaseAdInfo() {
        return baseAdInfo;
    }

    /**
     * Returns reportShowFailInfo, the error code and message.
     */
    public ReportShowFailInfo getReportCloseInfo() {
        return reportShowFailInfo;
    }

    /**
     * 广告曝光失败时上报信息: the error code and message
     */
    @Keep
    public static class ReportShowFailInfo {
        private int code;

        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
