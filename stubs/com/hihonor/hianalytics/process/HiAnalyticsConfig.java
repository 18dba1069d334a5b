// Stand-in for the analytics SDK's report configuration (com.hihonor.hianalytics.process): collect URL,
// device id switches and report threshold, set through its Builder.
package com.hihonor.hianalytics.process;

/**
 * Holds the values set on its Builder, copied once by the constructor, so a built config does not
 * follow later Builder calls. Only the collect URL and the report threshold, which defaults to 30,
 * have getters.
 */
public class HiAnalyticsConfig {
    final String collectUrl;
    final String udid;
    final String channel;
    final String honorOaid;
    final boolean enableUuid;
    final boolean enableImei;
    final boolean enableSn;
    final boolean enableUdid;
    final int autoReportThreshold;

    HiAnalyticsConfig(Builder b) {
        collectUrl = b.collectUrl;
        udid = b.udid;
        channel = b.channel;
        honorOaid = b.honorOaid;
        enableUuid = b.enableUuid;
        enableImei = b.enableImei;
        enableSn = b.enableSn;
        enableUdid = b.enableUdid;
        autoReportThreshold = b.autoReportThreshold;
    }

    public String getCollectUrl() {
        return collectUrl;
    }

    public int getAutoReportThreshold() {
        return autoReportThreshold;
    }

    /** Builds a configuration. */
    public static class Builder {
        private String collectUrl;
        private String udid;
        private String channel;
        private String honorOaid;
        private boolean enableUuid;
        private boolean enableImei;
        private boolean enableSn;
        private boolean enableUdid;
        private int autoReportThreshold = 30;

        public Builder setCollectURL(String url) {
            collectUrl = url;
            return this;
        }

        public Builder setUdid(String udid) {
            this.udid = udid;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setHonorOAID(String oaid) {
            honorOaid = oaid;
            return this;
        }

        public Builder setEnableUUID(boolean enable) {
            enableUuid = enable;
            return this;
        }

        public Builder setEnableImei(boolean enable) {
            enableImei = enable;
            return this;
        }

        public Builder setEnableSN(boolean enable) {
            enableSn = enable;
            return this;
        }

        public Builder setEnableUDID(boolean enable) {
            enableUdid = enable;
            return this;
        }

        public Builder setAutoReportThreshold(int threshold) {
            autoReportThreshold = threshold;
            return this;
        }

        public HiAnalyticsConfig build() {
            return new HiAnalyticsConfig(this);
        }
    }
}
