/*
 * Holds a client's network timeouts, a data-check delay, two cache expiry lengths and two feature
 * flags. Callers either change an instance through its setters or assemble one with the nested
 * Builder. The Builder edits a private staging instance that starts from the field defaults, and
 * build() copies every field into a new AppConfig. No value is range-checked, so zero or negative
 * numbers are kept as given.
 */
package com.hihonor.privacy.ams.config;

/**
 * Configuration for timeouts, cache expiry and signing options.
 */
public class AppConfig {

    /**
     * Each timeout defaults to 2000 ms, that is two seconds.
     */
    private int connectTimeoutMs = 2000;

    private int writeTimeoutMs = 2000;

    private int readTimeoutMs = 2000;

    // 数据校验延迟时间，单位毫秒
    private int dataCheckDelayMs = 200;

    // 是否开启url转义
    private boolean enableQueryEscape = true;

    // 签名缓存过期时间，单位为分钟，默认三天
    private int signCacheExpireTimeMin = 3 * 24 * 60;

    // 版本信息缓存过期时间，单位为分钟，默认一天
    private int versionCacheExpireTimeMin = 24 * 60;

    // 是否开启2.0版本签名
    private boolean enableSignV2 = false;

    /**
     * Leaves every field at its declared default; the Builder depends on this for its starting
     * state.
     */
    public AppConfig() {

    }

    /**
     * Copies all eight fields from the builder's staging instance, so a field added to this class
     * must also be copied here, or build() will return that field's default. A null builder throws
     * NullPointerException.
     */
    public AppConfig(Builder builder) {
        this.connectTimeoutMs = builder.config.connectTimeoutMs;
        this.writeTimeoutMs = builder.config.writeTimeoutMs;
        this.readTimeoutMs = builder.config.readTimeoutMs;
        this.dataCheckDelayMs = builder.config.dataCheckDelayMs;
        this.enableQueryEscape = builder.config.enableQueryEscape;
        this.signCacheExpireTimeMin = builder.config.signCacheExpireTimeMin;
        this.versionCacheExpireTimeMin = builder.config.versionCacheExpireTimeMin;
        this.enableSignV2 = builder.config.enableSignV2;
    }

    public int getConnectTimeoutMs() {
        return connectTimeoutMs;
    }

    public int getDataCheckDelayMs() {
        return dataCheckDelayMs;
    }

    public int getReadTimeoutMs() {
        return readTimeoutMs;
    }

    public int getSignCacheExpireTimeMin() {
        return signCacheExpireTimeMin;
    }

    public int getVersionCacheExpireTimeMin() {
        return versionCacheExpireTimeMin;
    }

    public int getWriteTimeoutMs() {
        return writeTimeoutMs;
    }

    public boolean isEnableQueryEscape() {
        return enableQueryEscape;
    }

    public boolean isEnableSignV2() {
        return enableSignV2;
    }

    /**
     * These setters change the instance in place, so every holder of a shared reference sees the
     * new value.
     */
    public void setConnectTimeoutMs(int connectTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
    }

    public void setDataCheckDelayMs(int dataCheckDelayMs) {
        this.dataCheckDelayMs = dataCheckDelayMs;
    }

    public void setEnableQueryEscape(boolean enableQueryEscape) {
        this.enableQueryEscape = enableQueryEscape;
    }

    public void setEnableSignV2(boolean enableSignV2) {
        this.enableSignV2 = enableSignV2;
    }

    public void setReadTimeoutMs(int readTimeoutMs) {
        this.readTimeoutMs = readTimeoutMs;
    }

    public void setSignCacheExpireTimeMin(int signCacheExpireTimeMin) {
        this.signCacheExpireTimeMin = signCacheExpireTimeMin;
    }

    public void setVersionCacheExpireTimeMin(int versionCacheExpireTimeMin) {
        this.versionCacheExpireTimeMin = versionCacheExpireTimeMin;
    }

    public void setWriteTimeoutMs(int writeTimeoutMs) {
        this.writeTimeoutMs = writeTimeoutMs;
    }

    public static class Builder {

        /**
         * Every Builder setter writes here, so reusing one builder across several build() calls
         * carries the earlier settings forward.
         */
        private final AppConfig config = new AppConfig();

        /**
         * Each call returns an independent copy, so later setter calls on this builder do not
         * alter configs that were already built.
         */
        public AppConfig build() {
            return new AppConfig(this);
        }

        /**
         * Returns this for chaining; new Builder().setConnectTimeoutMs(5000).build() gives a 5000
         * ms connect timeout and leaves the other fields at their defaults.
         */
        public Builder setConnectTimeoutMs(int connectTimeoutMs) {
            config.connectTimeoutMs = connectTimeoutMs;
            return this;
        }

        public Builder setDataCheckDelayMs(int dataCheckDelayMs) {
            config.dataCheckDelayMs = dataCheckDelayMs;
            return this;
        }

        public Builder setEnableQueryEscape(boolean enableQueryEscape) {
            config.enableQueryEscape = enableQueryEscape;
            return this;
        }

        public Builder setEnableSignV2(boolean enableSignV2) {
            config.enableSignV2 = enableSignV2;
            return this;
        }

        public Builder setReadTimeoutMs(int readTimeoutMs) {
            config.readTimeoutMs = readTimeoutMs;
            return this;
        }

        public Builder setSignCacheExpireTimeMin(int signCacheExpireTimeMin) {
            config.signCacheExpireTimeMin = signCacheExpireTimeMin;
            return this;
        }

        public Builder setVersionCacheExpireTimeMin(int versionCacheExpireTimeMin) {
            config.versionCacheExpireTimeMin = versionCacheExpireTimeMin;
            return this;
        }

        public Builder setWriteTimeoutMs(int writeTimeoutMs) {
            config.writeTimeoutMs = writeTimeoutMs;
            return this;
        }
    }
}
