/*
 * Immutable holder of one aggregated ad's reporting data, filled through its nested Builder and
 * read by AggReporter and AggEventBase.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg;

import androidx.annotation.Keep;

@Keep
public class AggReportAdBean {
    private final int adCount;
    private final String adId;
    private final String adRequestId;
    /**
     * renderType, level and adType are boxed, but they always come from the builder's int fields,
     * so they are never null after build.
     */
    private final Integer renderType;
    private final Integer level;
    private final String thirdAdUnitId;
    private final Integer adType;
    private final String mediaRequestId;
    private final String brandType;
    private final String thirdPlatformId;
    private final String sdkChannel;
    private final int loadType;

    /**
     * Every field is copied once from the builder here, so later setter calls on that builder do
     * not change a bean that is already built.
     */
    private AggReportAdBean(Builder builder) {
        this.adId = builder.adId;
        this.adRequestId = builder.adRequestId;
        this.renderType = builder.renderType;
        this.level = builder.level;
        this.thirdAdUnitId = builder.thirdAdUnitId;
        this.adType = builder.adType;
        this.mediaRequestId = builder.mediaRequestId;
        this.brandType = builder.brandType;
        this.thirdPlatformId = builder.thirdPlatformId;
        this.sdkChannel = builder.sdkChannel;
        this.adCount = builder.adCount;
        this.loadType = builder.loadType;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdRequestId() {
        return adRequestId;
    }

    /**
     * Unboxes the stored Integer. It is 0 when setAdType was never called, because the builder
     * field defaults to 0.
     */
    public int getAdType() {
        return adType;
    }

    public String getBrandType() {
        return brandType;
    }

    public int getLevel() {
        return level;
    }

    public int getLoadType() {
        return loadType;
    }

    public String getMediaRequestId() {
        return mediaRequestId;
    }

    public int getRenderType() {
        return renderType;
    }

    public String getSdkChannel() {
        return sdkChannel;
    }

    public String getThirdAdUnitId() {
        return thirdAdUnitId;
    }

    public String getThirdPlatformId() {
        return thirdPlatformId;
    }

    /**
     * Fluent builder: each setter returns this so calls can be chained before build, and the same
     * builder can build several beans.
     */
    public static class Builder {
        /**
         * Unset int fields stay 0 and unset strings stay null in the built bean.
         */
        private int adCount;
        private String adId;
        private String adRequestId;
        private int loadType;
        private int renderType;
        private int level;
        private String thirdAdUnitId;
        private String mediaRequestId;
        private String thirdPlatformId;
        private int adType;
        /**
         * brandType defaults to "admob" unless setBrandType replaces it. sdkChannel has no setter
         * here, so every built bean carries "0".
         */
        private String brandType = "admob";
        private String sdkChannel = "0";

        public Builder setAdCount(int i) {
            this.adCount = i;
            return this;
        }

        public Builder setAdId(String str) {
            this.adId = str;
            return this;
        }

        public Builder setAdRequestId(String str) {
            this.adRequestId = str;
            return this;
        }

        public Builder setLoadType(int i) {
            this.loadType = i;
            return this;
        }

        public Builder setRenderType(int i) {
            this.renderType = i;
            return this;
        }

        public Builder setThirdAdUnitId(String str) {
            this.thirdAdUnitId = str;
            return this;
        }

        public Builder setThirdPlatformId(String str) {
            this.thirdPlatformId = str;
            return this;
        }

        public Builder setLevel(int i) {
            this.level = i;
            return this;
        }

        public Builder setBrandType(String str) {
            this.brandType = str;
            return this;
        }

        public Builder setMediaRequestId(String str) {
            this.mediaRequestId = str;
            return this;
        }

        public Builder setAdType(Integer num) {
            this.adType = num;
            return this;
        }

        /**
         * Each call creates a new bean from the builder's current values.
         */
        public AggReportAdBean build() {
            return new AggReportAdBean(this);
        }
    }
}
