/*
 * Carries the result of a reserve action for one ad. An AdReserveInfo is filled through its
 * setters and then attached to the wrapper. Only setters exist, so nothing here reads the values
 * back.
 */
package com.hihonor.adsdk.jssdk.js.bean.callback;

import androidx.annotation.Keep;

/**
 * 预定操作的结果信息类
 */
@Keep
public class ReserveResult {
    /**
     * Stays null until setAdReserveInfo-style setter setAdDiInfo supplies the reserve details.
     */
    private AdReserveInfo adDiInfo;

    public void setAdDiInfo(AdReserveInfo adDiInfo) {
        this.adDiInfo = adDiInfo;
    }

    /**
     * 预定操作的信息结果类
     */
    @Keep
    public static class AdReserveInfo {
        private String adId;

        /**
         * 广告请求 id
         */
        private String adRequestId;

        /**
         * adUnitId
         */
        private String adUnitId;

        /**
         * 应用包名
         */
        private String appPackage;

        /**
         * 状态码
         */
        private int code;

        /**
         * 预定操作结果
         */
        private boolean isReserveSuccess;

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

        public void setCode(int code) {
            this.code = code;
        }

        /**
         * Writes the isReserveSuccess field even though the setter is named for a status. It stays
         * false until this is called.
         */
        public void setReserveStatus(boolean reserveSuccess) {
            isReserveSuccess = reserveSuccess;
        }
    }
}
