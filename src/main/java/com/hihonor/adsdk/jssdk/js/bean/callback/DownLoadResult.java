/*
 * Carries a download status report for one ad. The outer object wraps an AdDiInfo, which its
 * setters fill with the ad ids, app package, progress and status. Keep on both classes stops the
 * shrinker from stripping or renaming their fields.
 */
package com.hihonor.adsdk.jssdk.js.bean.callback;

import androidx.annotation.Keep;

@Keep
public class DownLoadResult {
    /**
     * Stays null until setAdDiInfo is called, because the wrapper creates no default instance.
     */
    private AdDiInfo adDiInfo;

    public void setAdDiInfo(AdDiInfo adDiInfo) {
        this.adDiInfo = adDiInfo;
    }

    /**
     * Progress is held as text and status as an int, so a status that is never set stays 0.
     */
    @Keep
    public static class AdDiInfo {
        /**
         * 下载进度
         */
        private String downProgress;

        /**
         * 下载状态
         */
        private int downStatus;

        /**
         * 广告请求 id
         */
        private String adRequestId;
        /**
         * adId
         */
        private String adId;

        /**
         * AppPackage
         */
        private String appPackage;

        /**
         * adUnitId
         */
        private String adUnitId;

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setAdRequestId(String adRequestId) {
            this.adRequestId = adRequestId;
        }

        public void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public void setAppPackage(String appPackage) {
            this.appPackage = appPackage;
        }

        public void setDownProgress(String downProgress) {
            this.downProgress = downProgress;
        }

        public void setDownStatus(int downStatus) {
            this.downStatus = downStatus;
        }
    }
}
