/*
 * Bundles the settings for a customer-service request into an immutable serializable value: app
 * code and key, country, language and default language, server URL, log path, haSdkServer, beta
 * tag and YoBot code. A Builder collects the ten strings through chained setters, and build copies
 * them into final fields. equals, hashCode and toString each cover all ten fields.
 */
package com.hihonor.android.support.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * 客服请求参数
 *
 */
public class SupportReq implements Serializable {
    /**
     * All ten fields are set once from the Builder and may be null, because the Builder checks
     * nothing.
     */
    private final String appCode;
    private final String appKey;
    private final String countryCode;
    private final String languageCode;
    private final String defaultLanguageCode;
    private final String supportServerUrl;
    private final String logPath;
    private final String haSdkServer;
    private final String betaTag;
    private final String yoBotCode;

    /**
     * Copies the builder's current values, so setters called on the same Builder after build do
     * not change a request that was already built.
     */
    private SupportReq(Builder builder) {
        this.appCode = builder.appCode;
        this.appKey = builder.appKey;
        this.languageCode = builder.languageCode;
        this.defaultLanguageCode = builder.defaultLanguageCode;
        this.countryCode = builder.countryCode;
        this.supportServerUrl = builder.supportServerUrl;
        this.logPath = builder.logPath;
        this.haSdkServer = builder.haSdkServer;
        this.betaTag = builder.betaTag;
        this.yoBotCode = builder.yoBotCode;
    }

    public String getDefaultLanguageCode() {
        return defaultLanguageCode;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getSupportServerUrl() {
        return supportServerUrl;
    }

    public String getLogPath() {
        return logPath;
    }

    public String getHaSdkServer() {
        return haSdkServer;
    }

    public String getBetaTag() {
        return betaTag;
    }

    public String getYoBotCode() {
        return yoBotCode;
    }

    /**
     * Only defaultLanguageCode and logPath go through Objects.equals, so only they may be null on
     * both sides. The other eight call equals on this object's field, which throws
     * NullPointerException if that field is null; a null field on the other side simply compares
     * unequal.
     */
    @Override
    public boolean equals(Object req) {
        // The same instance is equal to itself at once, even if some of its fields are null.
        if (this == req) {
            return true;
        }
        // Null, or an object that is not a SupportReq, returns false.
        if (!(req instanceof SupportReq)) {
            return false;
        }
        SupportReq support = (SupportReq) req;
        // The chain is true as soon as any field differs, and the ternary then returns false; it
        // returns true only when all ten match. For example, two requests equal except for betaTag
        // reach the betaTag test, which is true, so equals returns false.
        return !appCode.equals(support.appCode)
                || !appKey.equals(support.appKey)
                || !countryCode.equals(support.countryCode)
                || !languageCode.equals(support.languageCode)
                || !Objects.equals(defaultLanguageCode, support.defaultLanguageCode)
                || !supportServerUrl.equals(support.supportServerUrl)
                || !Objects.equals(logPath, support.logPath)
                || !haSdkServer.equals(support.haSdkServer)
                || !betaTag.equals(support.betaTag)
                || !yoBotCode.equals(support.yoBotCode) ? false : true;
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts null fields and covers the same ten fields that equals compares, so
        // equal requests get equal hashes.
        return Objects
                .hash(appCode, appKey, countryCode, languageCode,
                        defaultLanguageCode, supportServerUrl,logPath,
                        haSdkServer, betaTag, yoBotCode);
    }

    @Override
    public String toString() {
        // Prints every field with its value wrapped in single quotes, and a null value shows as
        // null.
        return "SupportReq{"
                + "appCode='" + appCode
                + "', appKey='" + appKey
                + "', countryCode='" + countryCode
                + "', languageCode='" + languageCode
                + "', defaultLanguageCode='" + defaultLanguageCode
                + "', supportServerUrl='" + supportServerUrl
                + "', logPath='" + logPath
                + "', haSdkServer='" + haSdkServer
                + "', betaTag='" + betaTag
                + "', yoBotCode='" + yoBotCode + '\''
                + '}';
    }

    /**
     * Mutable collector for a SupportReq: every field starts null, and each setter stores its
     * argument unchanged and returns this for chaining.
     */
    public static class Builder {
        private String appCode;
        private String appKey;
        private String countryCode;
        private String languageCode;
        private String defaultLanguageCode;
        private String supportServerUrl;
        private String logPath;
        private String haSdkServer;
        private String betaTag;
        private String yoBotCode;

        /**
         * 设置AppCode
         *
         * @param appCode AppCode
         * @return Builder
         */
        public Builder setAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }

        /**
         * 设置AppKey
         *
         * @param appKey AppKey
         * @return Builder
         */
        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * 设置国家码
         *
         * @param countryCode 国家代码
         * @return Builder
         */
        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        /**
         * 设置语言代码
         *
         * @param languageCode 语言代码
         * @return Builder
         */
        public Builder setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
            return this;
        }

        /**
         * 设置默认语言代码
         *
         * @param languageCode 默认语言代码
         * @return Builder
         */
        public Builder setDefaultLanguageCode(String languageCode) {
            // Fills defaultLanguageCode, not languageCode, despite the parameter name.
            this.defaultLanguageCode = languageCode;
            return this;
        }

        /**
         * 设置客服服务器地址
         *
         * @param supportServerUrl 客服服务器地址
         * @return Builder
         */
        public Builder setSupportServerUrl(String supportServerUrl) {
            this.supportServerUrl = supportServerUrl;
            return this;
        }

        /**
         * 设置调试日志存放路径
         *
         * @param logPath 调试日志存放路径
         * @return Builder
         */
        public Builder setLogPath(String logPath) {
            this.logPath = logPath;
            return this;
        }


        /**
         * 设置HaSdkServer
         *
         * @param haSdkServer HaSdkServer
         * @return Builder
         */
        public Builder setHaSdkServer(String haSdkServer) {
            this.haSdkServer = haSdkServer;
            return this;
        }

        /**
         * 设置内测标志
         *
         * @param betaTag 内测标志
         * @return Builder
         */
        public Builder setBetaTag(String betaTag) {
            this.betaTag = betaTag;
            return this;
        }

        /**
         * 设置YoBot渠道码
         *
         * @param yoBotCode YoBot渠道码
         * @return Builder
         */
        public Builder setYoChannelCode(String yoBotCode) {
            // Stores into yoBotCode, which the built request exposes through getYoBotCode.
            this.yoBotCode = yoBotCode;
            return this;
        }

        /**
         * 生成SupportReq
         *
         * @return SupportReq
         */
        public SupportReq build() {
            // Each call makes a new request from the values set so far; the Builder can be reused
            // and changed afterwards.
            return new SupportReq(this);
        }
    }
}
