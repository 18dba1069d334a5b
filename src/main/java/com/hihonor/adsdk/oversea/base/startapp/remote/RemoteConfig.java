/*
 * Holds the result of a remote config lookup: a result code, ad type, URL and timeout, plus
 * enabled and auto-load flags. The nested Builder collects values in any order, and build() copies
 * them into a new instance. The four value fields are fixed at construction. The two flags can
 * still be changed afterwards through their setters.
 */
package com.hihonor.adsdk.oversea.base.startapp.remote;

/**
 * Remote config
 */
public class RemoteConfig {
    private final int resultCode;

    public int getAdType() {
        return adType;
    }

    private final int adType;

    public int getResultCode() {
        return resultCode;
    }

    private final String url;
    private final int timeout;
    /**
     * Not final, unlike the fields above, so setEnabled and setAutoLoad can flip these after
     * build().
     */
    private boolean enabled;
    private boolean autoLoad;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /**
     * Copies each builder field once, so later builder changes do not reach an instance that is
     * already built.
     */
    public RemoteConfig(Builder builder) {
        this.resultCode = builder.resultCode;
        this.adType = builder.adType;
        this.url = builder.url;
        this.timeout = builder.timeout;
        this.enabled = builder.enabled;
        this.autoLoad = builder.autoLoad;
    }

    public String getUrl() {
        return url;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public static class Builder {
        /**
         * Fields not set keep these starting values: resultCode 0 and enabled true, while url is
         * null, timeout 0 and autoLoad false.
         */
        private int resultCode = 0;
        private boolean enabled = true;

        private String url;
        private int timeout;
        private boolean autoLoad;

        private int adType;

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setResultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setAutoLoad(boolean autoLoad) {
            this.autoLoad = autoLoad;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Each call returns a new instance from the builder's current values, so one builder can
         * produce several configs.
         */
        public RemoteConfig build() {
            return new RemoteConfig(this);
        }
    }
}
