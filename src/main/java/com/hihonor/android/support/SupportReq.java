/*
 * Holds the settings a caller supplies to start the support service: country and language codes,
 * app identity and key, server address, log path, flags, three callbacks and a list of unsupported
 * countries. Requests are made only through the nested Builder: setters fill the builder's private
 * fields, and build hands the builder to the private constructor, which copies each field once
 * into a final field. Builder(SupportReq) seeds a builder from an existing request, so a caller
 * can change a few values and build a new request. equals, hashCode and toString cover all
 * twenty-one fields, with the country array compared by content.
 */
package com.hihonor.android.support;

import com.hihonor.android.support.callback.DeviceCallback;
import com.hihonor.android.support.callback.JumpCallback;
import com.hihonor.android.support.callback.UserCallback;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * 初始化请求信息
 */
public class SupportReq implements Serializable {
    // 国家码
    public final String countryCode;
    // 语种码
    public final String languageCode;

    // 默认语种码
    public final String defaultLanguageCode;

    // 应用标识ID
    public final String appCode;

    // appKey
    public final String appKey;

    // 数据中台服务
    public final String supportServerUrl;

    // 日志路径
    public final String logPath;

    // 应用内测标识
    public final String betaTag;

    // yoBot的渠道号
    public final String yoBotCode;

    // 配置文件名称
    public final String configFileName;

    // 用户回调
    public final UserCallback userCallback;

    // 设备回调
    public final DeviceCallback deviceCallback;

    // 跳转回调接口实现
    public final JumpCallback jumpCallback;

    // 是否是uat
    public final boolean isUat;

    // 应用设置webview初始化标识
    public final boolean isInitWebView;

    // 操作系统版本
    private final String osCondition;

    // offering编码
    private final String offeringCode;

    // 不支持的国家
    public final String[] notSupportCountries;

    // 产品型号
    private final String extenalModel;

    // 应用版本号
    private final String appVersionNo;

    // 应用使用场景
    private final String useScene;

    /**
     * Takes every value from the builder as it stands when build runs, with no checks, so any
     * field never set stays null, and isUat and isInitWebView take the builder defaults of false
     * and true; the final fields cannot be reassigned after this returns.
     */
    private SupportReq(Builder builder) {
        this.appCode = builder.appCode;
        this.appKey = builder.appKey;
        this.languageCode = builder.languageCode;
        this.defaultLanguageCode = builder.defaultLanguageCode;
        this.countryCode = builder.countryCode;
        this.supportServerUrl = builder.supportServerUrl;
        this.logPath = builder.logPath;
        this.betaTag = builder.betaTag;
        this.yoBotCode = builder.yoBotCode;
        this.configFileName = builder.configFileName;
        this.userCallback = builder.userCallback;
        this.deviceCallback = builder.deviceCallback;
        this.jumpCallback = builder.jumpCallback;
        this.isUat = builder.isUat;
        this.isInitWebView = builder.isInitWebView;
        // Keeps the same array object the builder held, not a copy, so later writes to the array
        // passed to setNotSupportCountries show through this request and the one returned by
        // getNotSupportCountries.
        this.notSupportCountries = builder.notSupportCountries;
        this.offeringCode = builder.offeringCode;
        this.osCondition = builder.osCondition;
        this.appVersionNo = builder.appVersionNo;
        this.extenalModel = builder.extenalModel;
        this.useScene = builder.useScene;
    }

    /**
     * 获取语种
     * @return String
     */
    public String getLanguageCode() {
        // Same value as the public languageCode field; getters and direct field reads give
        // identical results for the public fields.
        return languageCode;
    }

    /**
     * 获取默认显示语言
     * @return String
     */
    public String getDefaultLanguageCode() {
        // Returns null when the builder never set a default language.
        return defaultLanguageCode;
    }

    /**
     * 获取国家码
     * @return String
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * 获取应用标识
     * @return String
     */
    public String getAppCode() {
        return appCode;
    }

    /**
     * 获取中台秘钥
     * @return String
     */
    public String getAppKey() {
        // Gives back the key exactly as it was set; toString prints the same value.
        return appKey;
    }

    /**
     * 获取数据中台服务地址
     * @return String
     */
    public String getSupportServerUrl() {
        return supportServerUrl;
    }

    /**
     * 获取日志路径
     * @return String
     */
    public String getLogPath() {
        return logPath;
    }

    /**
     * 获取内测标识
     * @return String
     */
    public String getBetaTag() {
        return betaTag;
    }

    /**
     * 获取yoBot渠道码
     * @return String code
     */
    public String getYoBotCode() {
        // Set through Builder.setYoChannelCode, the only setter that writes yoBotCode.
        return yoBotCode;
    }

    /**
     * 获取中台配置文件参数
     * @return String
     */
    public String getConfigFileName() {
        return configFileName;
    }

    /**
     * 获取操作系统版本
     * @return String
     */
    public String getOsCondition() {
        // osCondition is private, so this getter is the only way other classes can read it.
        return osCondition;
    }

    /**
     * 获取offering编码
     * @return String
     */
    public String getOfferingCode() {
        // Like osCondition, offeringCode has no public field, so callers must use this getter.
        return offeringCode;
    }

    /**
     * 获取使用场景
     * @return String
     */
    public String getUseScene() {
        // useScene is private as well and is read only through this method.
        return useScene;
    }

    /**
     * 不支持的国家集合
     * @return 国家码
     */
    public String[] getNotSupportCountries() {
        // Returns the stored array itself, so a caller that writes into the result changes this
        // request, and its equals and hashCode results with it.
        return notSupportCountries;
    }

    /**
     * 当前机型
     * @return String
     */
    public String getExtenalModel() {
        // Reads the private extenalModel field, kept under that spelling throughout the class and
        // its Builder.
        return extenalModel;
    }

    /**
     * 当前应用版本号
     * @return String
     */
    public String getAppVersionNo() {
        // appVersionNo is private and is read only here; it starts null unless setAppVersionNo was
        // called.
        return appVersionNo;
    }

    @Override
    public boolean equals(Object otherReq) {
        // Same instance is equal at once, which skips the twenty-one field checks.
        if (this == otherReq) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false here; a subclass instance
        // can pass this check and still be compared field by field.
        if (!(otherReq instanceof SupportReq)) {
            return false;
        }

        SupportReq another = (SupportReq) otherReq;
        // Equal only when all twenty-one fields match. Object fields go through
        // Objects.equals, where two nulls count as equal. notSupportCountries is compared element
        // by element with Arrays.equals, so two separate arrays holding CN then US are equal,
        // while US then CN is not, and two null arrays are also equal. Callbacks compare by their
        // own equals, which for classes that do not override it means the same instance.
        return !(!Objects.equals(appCode, another.appCode)
                || !Objects.equals(appKey, another.appKey)
                || !Objects.equals(countryCode, another.countryCode)
                || !Objects.equals(languageCode, another.languageCode)
                || !Objects.equals(defaultLanguageCode, another.defaultLanguageCode)
                || !Objects.equals(supportServerUrl, another.supportServerUrl)
                || !Objects.equals(logPath, another.logPath)
                || !Objects.equals(betaTag, another.betaTag)
                || !Objects.equals(yoBotCode, another.yoBotCode)
                || !Objects.equals(configFileName, another.configFileName)
                || !Objects.equals(userCallback, another.userCallback)
                || !Objects.equals(deviceCallback, another.deviceCallback)
                || !Objects.equals(jumpCallback, another.jumpCallback)
                || isUat != another.isUat
                || isInitWebView != another.isInitWebView
                || !Arrays.equals(notSupportCountries, another.notSupportCountries)
                || !Objects.equals(offeringCode, another.offeringCode)
                || !Objects.equals(osCondition, another.osCondition)
                || !Objects.equals(appVersionNo, another.appVersionNo)
                || !Objects.equals(extenalModel, another.extenalModel)
                || !Objects.equals(useScene, another.useScene));
    }

    @Override
    public int hashCode() {
        // Hashes the same twenty-one fields equals compares, so equal requests always give equal
        // hashes; the array goes through Arrays.hashCode, which hashes by content to match
        // Arrays.equals and returns 0 for a null array, and the two booleans are boxed before
        // hashing. The argument order differs from equals, which changes the hash value but not
        // that agreement.
        return Objects.hash(appCode, appKey, countryCode, languageCode, defaultLanguageCode,
                supportServerUrl, logPath, betaTag, yoBotCode, configFileName, jumpCallback,
                deviceCallback, isInitWebView, isUat, userCallback, offeringCode, osCondition,
                appVersionNo, extenalModel, useScene, Arrays.hashCode(notSupportCountries));
    }

    @Override
    public String toString() {
        // Builds one line of the form SupportReq{appCode='...', ...} in a fixed field order;
        // StringBuilder.append writes null fields as the text null.
        StringBuilder toStringBuilder = new StringBuilder();
        // Each callback is printed by its own toString, and the country array through
        // Arrays.toString, so a request whose countries are CN and US shows [CN, US] and a null
        // array shows null.
        toStringBuilder.append("SupportReq").append("{").append("appCode")
                .append("='").append(appCode).append("', ").append("appKey")
                .append("='").append(appKey).append("', ").append("countryCode")
                .append("='").append(countryCode).append("', ").append("languageCode")
                .append("='").append(languageCode).append("', ").append("defaultLanguageCode")
                .append("='").append(defaultLanguageCode).append("', ").append("supportServerUrl")
                .append("='").append(supportServerUrl).append("', ").append("logPath")
                .append("='").append(logPath).append("', ").append("betaTag")
                .append("='").append(betaTag).append("', ").append("yoBotCode")
                .append("='").append(yoBotCode).append("', ").append("configFileName")
                .append("='").append(configFileName).append("', ").append("userCallback")
                .append("'").append(userCallback).append("', ").append("deviceCallback")
                .append("'").append(deviceCallback).append("', ").append("jumpCallback")
                .append("'").append(jumpCallback).append("', ").append("isUat")
                .append("'").append(isUat).append("', ").append("isInitWebView")
                .append("'").append(isInitWebView).append("', ").append("notSupportCountries")
                .append("'").append(Arrays.toString(notSupportCountries)).append("', ")
                .append("offeringCode").append("='").append(offeringCode).append("', ")
                .append("osCondition").append("='").append(osCondition).append("', ")
                .append("appVersionNo").append("='").append(appVersionNo).append("', ")
                .append("extenalModel").append("='").append(extenalModel).append("', ")
                .append("useScene").append("='").append(useScene).append("'}");
        // Creates a new String on each call; nothing is cached between calls.
        return toStringBuilder.toString();
    }

    /**
     * builder 静态内部类
     */
    public static class Builder {
        // 国家码
        private String countryCode;

        // 语言码
        private String languageCode;

        // 默认语言
        private String defaultLanguageCode;

        // 应用标识
        private String appCode;

        // appKey
        private String appKey;

        // 数据中台服务地址
        private String supportServerUrl;

        // 日志路径
        private String logPath;

        // 内测标识
        private String betaTag;

        // yoBot渠道码
        private String yoBotCode;

        // 配置文件参数
        private String configFileName;

        // 用户信息回调实现
        private UserCallback userCallback;

        // 设备信息回调实现
        private DeviceCallback deviceCallback;

        // 跳转回调
        private JumpCallback jumpCallback;

        // uat标识
        private boolean isUat = false;

        // 应用设置webview初始化标识
        private boolean isInitWebView = true;

        // 操作系统版本
        private String osCondition;

        // offering编码
        private String offeringCode;

        // 使用场景
        private String useScene;

        // 不支持的国家集合
        private String[] notSupportCountries;

        // 产品类型
        private String extenalModel;

        // 应用版本号
        private String appVersionNo;

        /**
         * 无参构造方法
         */
        public Builder() {

        }

        /**
         * Copies all twenty-one values from an existing request, private ones included, so calling
         * build with no setters yields a request equal to the source; a null argument throws
         * NullPointerException on the first field read. The country array and callbacks are shared
         * with the source, not copied.
         */
        public Builder(SupportReq supportReq) {
            this.appCode = supportReq.appCode;
            this.appKey = supportReq.appKey;
            this.languageCode = supportReq.languageCode;
            this.defaultLanguageCode = supportReq.defaultLanguageCode;
            this.countryCode = supportReq.countryCode;
            this.supportServerUrl = supportReq.supportServerUrl;
            this.logPath = supportReq.logPath;
            this.betaTag = supportReq.betaTag;
            this.yoBotCode = supportReq.yoBotCode;
            this.configFileName = supportReq.configFileName;
            this.userCallback = supportReq.userCallback;
            this.deviceCallback = supportReq.deviceCallback;
            this.jumpCallback = supportReq.jumpCallback;
            // Overrides the field defaults of false and true with the source's actual flags.
            this.isUat = supportReq.isUat;
            this.isInitWebView = supportReq.isInitWebView;
            this.notSupportCountries = supportReq.notSupportCountries;
            this.offeringCode = supportReq.offeringCode;
            this.osCondition = supportReq.osCondition;
            this.appVersionNo = supportReq.appVersionNo;
            this.extenalModel = supportReq.extenalModel;
            this.useScene = supportReq.useScene;
        }

        /**
         * 设置语种码
         * @param languageCode 语种码
         * @return Builder
         */
        public Builder setLanguageCode(String languageCode) {
            // Every setter stores its argument as given, null included, and returns this builder
            // so calls can be chained before build.
            this.languageCode = languageCode;
            return this;
        }

        /**
         * 设置默认显示语种码
         * @param defaultLanguageCode 语种码
         * @return Builder
         */
        public Builder setDefaultLanguageCode(String defaultLanguageCode) {
            // Stored apart from languageCode; the builder never fills one from the other.
            this.defaultLanguageCode = defaultLanguageCode;
            return this;
        }

        /**
         * 设置国家码
         * @param countryCode 国家码
         * @return Builder
         */
        public Builder setCountryCode(String countryCode) {
            // No format check is made; whatever string is passed ends up in countryCode.
            this.countryCode = countryCode;
            return this;
        }

        /**
         * 设置应用标识
         * @param appCode 应用标识
         * @return Builder
         */
        public Builder setAppCode(String appCode) {
            // Calling a setter again replaces the earlier value; only the last value before build
            // is used.
            this.appCode = appCode;
            return this;
        }

        /**
         * 设置秘钥
         * @param appKey appKey
         * @return Builder
         */
        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * 设置中台服务地址
         * @param supportServerUrl 中台服务
         * @return Builder
         */
        public Builder setSupportServerUrl(String supportServerUrl) {
            // Stored as a plain string; nothing here parses or checks the address.
            this.supportServerUrl = supportServerUrl;
            return this;
        }

        /**
         * 设置日志路径
         * @param logPath 日志路径
         * @return Builder
         */
        public Builder setLogPath(String logPath) {
            // The path is only stored here; no file or directory is touched.
            this.logPath = logPath;
            return this;
        }

        /**
         * 设置内测标识
         * @param betaTag 内测标识
         * @return Builder
         */
        public Builder setBetaTag(String betaTag) {
            this.betaTag = betaTag;
            return this;
        }

        /**
         * 设置yoBot渠道码
         * @param yoBotCode yoBot渠道码
         * @return Builder
         */
        public Builder setYoChannelCode(String yoBotCode) {
            // Writes the yoBotCode field even though the method name says channel; read it back
            // with getYoBotCode.
            this.yoBotCode = yoBotCode;
            return this;
        }

        /**
         * 设置中台配置文件参数
         * @param configFileName 配置文件名称
         * @return Builder
         */
        public Builder setConfigFileName(String configFileName) {
            this.configFileName = configFileName;
            return this;
        }

        /**
         * 用户信息回调
         * @param userCallback 接口实现
         * @return Builder
         */
        public Builder setUserCallback(UserCallback userCallback) {
            // The callback object is kept by reference and takes part in equals, hashCode and
            // toString of the built request.
            this.userCallback = userCallback;
            return this;
        }

        /**
         * 设备信息回调
         * @param deviceCallback 接口实现
         * @return Builder
         */
        public Builder setDeviceCallback(DeviceCallback deviceCallback) {
            this.deviceCallback = deviceCallback;
            return this;
        }

        /**
         * 跳转回调
         * @param jumpCallback 接口实现
         * @return Builder
         */
        public Builder setJumpCallback(JumpCallback jumpCallback) {
            this.jumpCallback = jumpCallback;
            return this;
        }

        /**
         * 设置是否是uat环境
         * @param isUat uat标识
         * @return Builder
         */
        public Builder enableUat(boolean isUat) {
            // Without this call isUat stays false.
            this.isUat = isUat;
            return this;
        }

        /**
         * 设置应用级别webview是否初始化
         * @param isInitWebView 是否初始化标识
         * @return Builder
         */
        public Builder enableInitWebView(boolean isInitWebView) {
            // Without this call isInitWebView stays true, so a request turns the flag off only
            // when this is called with false.
            this.isInitWebView = isInitWebView;
            return this;
        }

        /**
         * 设置操作系统版本
         * @param osCondition 当前操作系统版本
         * @return Builder
         */
        public Builder setOsCondition(String osCondition) {
            this.osCondition = osCondition;
            return this;
        }

        /**
         * 设置offering编码
         * @param offeringCode offering编码
         * @return Builder
         */
        public Builder setOfferingCode(String offeringCode) {
            this.offeringCode = offeringCode;
            return this;
        }

        /**
         * 设置使用场景
         * @param useScene 使用场景
         * @return Builder
         */
        public Builder setUseScene(String useScene) {
            this.useScene = useScene;
            return this;
        }

        /**
         * 不支持的国家集合
         * @param notSupportCountries 国家码
         * @return Builder
         */
        public Builder setNotSupportCountries(String[] notSupportCountries) {
            // Keeps the caller's array itself, so writing into it after this call, even after
            // build, changes what built requests hold.
            this.notSupportCountries = notSupportCountries;
            return this;
        }

        /**
         * 设置产品型号
         * @param extenalModel 型号
         * @return Builder
         */
        public Builder setExtenalModel(String extenalModel) {
            // Stored in extenalModel and passed unchanged to the built request.
            this.extenalModel = extenalModel;
            return this;
        }

        /**
         * 设置应用版本号
         * @param appVersionNo 应用版本
         * @return Builder
         */
        public Builder setAppVersionNo(String appVersionNo) {
            // Passing null clears a value copied in by Builder(SupportReq).
            this.appVersionNo = appVersionNo;
            return this;
        }

        /**
         * build方法
         * @return SupportReq 请求对象
         */
        public SupportReq build() {
            // Each call makes a new request from the builder's current fields, so one builder can
            // be reused; setters called afterwards change later builds only, except through the
            // shared country array.
            return new SupportReq(this);
        }

    }
}
