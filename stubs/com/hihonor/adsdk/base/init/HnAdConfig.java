// Stand-in for the ads SDK's init config (com.hihonor.adsdk.base.init.HnAdConfig): the media's app id
// and key, its privacy controller and its reward listener, as the media builds them.
package com.hihonor.adsdk.base.init;

public final class HnAdConfig {
    private final String appId;
    private final String appKey;
    private final HnCustomController customController;
    private final HnRewardListener rewardListener;

    private HnAdConfig(Builder builder) {
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.customController = builder.customController;
        this.rewardListener = builder.rewardListener;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public HnCustomController getCustomController() {
        return customController;
    }

    public HnRewardListener getRewardListener() {
        return rewardListener;
    }

    public static final class Builder {
        private String appId;
        private String appKey;
        private HnCustomController customController;
        private HnRewardListener rewardListener;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setCustomController(HnCustomController customController) {
            this.customController = customController;
            return this;
        }

        public Builder setRewardListener(HnRewardListener rewardListener) {
            this.rewardListener = rewardListener;
            return this;
        }

        public HnAdConfig build() {
            return new HnAdConfig(this);
        }
    }
}
