package com.hihonor.adsdk.jssdk.js.bean.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * 广告关闭时请求
 */
@Keep
public class CloseRequest {
    /**
     * 广告信息对象
     */
    BaseAdInfo baseAdInfo;

    /**
     * 关闭上报信息
     */
    ReportCloseInfo reportCloseInfo;

    /**
     * 获取 广告信息对象
     *
     * @return 广告信息对象
     */
    public BaseAdInfo getBaseAdInfo() {
        return baseAdInfo;
    }

    /**
     * 获取 关闭上报信息
     *
     * @return 关闭上报信息
     */
    public ReportCloseInfo getReportCloseInfo() {
        // Returns null when no close info was set, so check before reading type, renderType or
        // reason.
        return reportCloseInfo;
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
     * 设置 关闭上报信息
     *
     * @param reportCloseInfo 关闭上报信息
     */
    public void setReportCloseInfo(ReportCloseInfo reportCloseInfo) {
        this.reportCloseInfo = reportCloseInfo;
    }

    /**
     * 广告关闭时上报信息
     */
    @Keep
    public static class ReportCloseInfo {
        /**
         * 类型
         */
        private int type;

        /**
         * 关闭事件
         */
        private int renderType;

        /**
         * 关闭原因
         */
        private String reason;

        /**
         * 获取 关闭原因
         *
         * @return 关闭原因
         */
        public String getReason() {
            return reason;
        }

        /**
         * 获取 广告关闭事件
         *
         * @return renderType 广告关闭事件
         */
        public int getRenderType() {
            // Carries the close event as an int. Reads 0 when unset.
            return renderType;
        }

        /**
         * 获取 类型
         *
         * @return 类型
         */
        public int getType() {
            // Separate from renderType; also 0 when unset.
            return type;
        }

        /**
         * 设置 关闭原因
         *
         * @param reason 关闭原因
         */
        public void setReason(String reason) {
            // The reason is a String, while type and renderType are ints.
            this.reason = reason;
        }

        /**
         * 设置 广告关闭事件
         *
         * @param renderType 广告关闭事件
         */
        public void setRenderType(int renderType) {
            this.renderType = renderType;
        }

        /**
         * 设置 类型
         *
         * @param type 类型
         */
        public void setType(int type) {
            this.type = type;
        }
    }
}
