/*
 * Settings bundle handed to HnGW.init and exposed to the reporting side through
 * IAttributionConfig. Values are gathered on Builder and copied once by the private constructor.
 * The config has no setters; only the public fields showReserveToast and isHalfPageDetail can be
 * changed after build. The four engine version getters are filled lazily from QuickGameHelper
 * using HnGW's stored context, which is null until init. Host package, host version and the
 * attribution-report switch are fixed answers rather than options.
 */
package com.hihonor.gamecenter.attributionsdk.base;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig;
import com.hihonor.gamecenter.attributionsdk.utils.QuickGameHelper;

/**
 * SDK基础配置类，请调用 {@link HnGWConfig.Builder} 来配置。
 */
@Keep
public class HnGWConfig implements IAttributionConfig {
    //是否debug
    private boolean debug;

    //媒体版本信息
    private final String mediaVersion;

    /**
     * Zero unless setMediaVersionCode was called on the builder.
     */
    private final int mediaVersionCode;

    private final String mediaType;

    //应用平台账号唯一id
    private final String uid;

    //应用平台用户设备唯一id
    private final String udid;

    private final String oaidRy;

    private final HnCustomController customController;

    private final String openId;

    private boolean isPriorityUseGcDownload; //是否优先使用GC进行下载，默认为true

    private String secret;
    /**
     * The engine fields are never copied from Builder; they start null or zero and are filled on
     * first read by the getters below.
     */
    private String engineVersionName;//游戏引擎版本名
    private int engineVersionCode;//游戏引擎版本号
    private String enginePlatformVersionName;//平台版本名
    private int enginePlatformVersionCode;//平台版本号
    private final String hType;
    /**
     * The "0" here is overwritten in the constructor by the builder's value, which also defaults
     * to "0" but becomes null if setTerminalType(null) was called.
     */
    private String terminalType = "0";
    private final boolean isAdRecommend;
    private final boolean isPersonalRecommend;
    private final boolean halfAreaReport; // 是否进行半面区域上报
    private final String pName;//包名

    /**
     * Public and mutable, so callers can switch it after build, and isShowReserveToast returns the
     * current value.
     */
    public boolean showReserveToast; //预约时是否显示Toast提示，默认为true

    /**
     * Public with no getter; readers access the field directly.
     */
    public boolean isHalfPageDetail; //是否半面详情

    /**
     * Copies each builder value once, so later builder changes do not reach a built config;
     * build() can be called again to get an independent one.
     */
    private HnGWConfig(Builder builder) {
        customController = builder.customController;
        secret = builder.secret;
        mediaType = builder.mediaType;
        mediaVersion = builder.mediaVersion;
        hType = builder.hType;
        terminalType = builder.terminalType;
        isAdRecommend = builder.isAdRecommend;
        isPersonalRecommend = builder.isPersonalRecommend;
        pName = builder.pName;
        udid = builder.udid;
        oaidRy = builder.oaidRy;
        openId = builder.openId;
        uid = builder.uid;
        debug = builder.debug;
        mediaVersionCode = builder.mediaVersionCode;
        isPriorityUseGcDownload = builder.isPriorityUseGcDownload;
        halfAreaReport = builder.halfAreaReport;
        showReserveToast = builder.showReserveToast;
        isHalfPageDetail = builder.isHalfPageDetail;
    }

    /**
     * Null unless setCustomController was called on the builder.
     */
    public HnCustomController getCustomController() {
        return customController;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public String getMediaVersion() {
        return mediaVersion;
    }

    @Override
    public String getMediaType() {
        return mediaType;
    }

    @Override
    public int getMediaVersionCode() {
        return mediaVersionCode;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getUdid() {
        return udid;
    }

    @Override
    public String getOaidRy() {
        return oaidRy;
    }

    @Override
    public String getOpenId() {
        return openId;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    @Override
    public String getHostPkg() {
        // Always null, as is getHostVersion; this config carries neither a host package nor a host
        // version.
        return null;
    }

    @Override
    public String getHostVersion() {
        return null;
    }

    @Override
    public String getEnginePlatformVersion() {
        // Null or empty triggers a lookup with HnGW's context; if the lookup also returns null or
        // empty, it is repeated on every call instead of being cached.
        if (enginePlatformVersionName == null || enginePlatformVersionName.isEmpty()) {
            enginePlatformVersionName =
                    QuickGameHelper.getInstance().getPlatformVersionName(HnGW.get().getContext());
        }
        return this.enginePlatformVersionName;
    }

    @Override
    public int getEnginePlatformVersionCode() {

        // Zero means not yet fetched, so a real result of 0 from the helper is looked up again on
        // each call.
        if (enginePlatformVersionCode == 0) {
            enginePlatformVersionCode =
                    QuickGameHelper.getInstance().getPlatformVersionCode(HnGW.get().getContext());
        }
        return this.enginePlatformVersionCode;
    }

    @Override
    public String getEngineVersion() {
        // Same lazy rule as the platform name above, but using the package version name lookup.
        if (engineVersionName == null || engineVersionName.isEmpty()) {
            engineVersionName =
                    QuickGameHelper.getInstance().getPkgVersionName(HnGW.get().getContext());
        }
        return this.engineVersionName;
    }

    @Override
    public int getEngineVersionCode() {

        // Same zero-means-unfetched rule as the platform code, using the package version code
        // lookup.
        if (engineVersionCode == 0) {
            engineVersionCode =
                    QuickGameHelper.getInstance().getPkgVersionCode(HnGW.get().getContext());
        }
        return this.engineVersionCode;
    }

    @Override
    public boolean isAdRecommend() {
        return isAdRecommend;
    }

    @Override
    public boolean isPersonalRecommend() {
        return isPersonalRecommend;
    }

    @Override
    public String gethType() {
        return hType;
    }

    @Override
    public String getpName() {
        return pName;
    }

    @Override
    public String getTerminalType() {
        return terminalType;
    }

    @Override
    public boolean isOpenAttributionReport() {
        // Fixed at false; no builder option turns it on.
        return false;
    }

    public boolean getHalfAreaReport() {
        return halfAreaReport;
    }

    public boolean isPriorityUseGcDownload() {
        return isPriorityUseGcDownload;
    }

    public boolean isShowReserveToast() {
        return showReserveToast;
    }

    /**
     * Fluent builder whose setters return the same instance so calls can chain. debug,
     * customController, secret, showReserveToast and isHalfPageDetail are also public fields and
     * can be assigned directly.
     */
    @Keep
    public static class Builder {
        //是否debug
        public boolean debug;
        //媒体版本信息
        private String mediaVersion;
        private int mediaVersionCode;
        private String mediaType;
        //应用平台账号唯一id
        private String uid;
        //应用平台用户设备唯一id
        private String udid;

        private String oaidRy;
        private String openId;

        public HnCustomController customController;
        public String secret;
        private String hType;
        /**
         * Defaults to "0"; setTerminalType replaces it with whatever is passed, null included.
         */
        private String terminalType = "0";
        private boolean isAdRecommend;
        private boolean isPersonalRecommend;
        private String pName;//包名
        private boolean halfAreaReport; // 是否进行半面区域上报
        private boolean isPriorityUseGcDownload = true; //是否优先使用GC进行下载，默认为true
        public boolean showReserveToast = true; //预约时是否显示Toast提示，默认为true
        public boolean isHalfPageDetail = false; //是否半面详情

        public Builder() {
        }

        public Builder setMediaType(String mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        /**
         * Ignores its argument; engine versions are read by the config's lazy getters instead.
         */
        @Deprecated
        public Builder setEngineVersion(String passThrough) {
            return this;
        }

        public Builder setHalfAreaReport(boolean halfAreaReport) {
            this.halfAreaReport = halfAreaReport;
            return this;
        }

        public Builder setMediaVersion(String mediaVersion) {
            this.mediaVersion = mediaVersion;
            return this;
        }

        public Builder setMediaVersionCode(int mediaVersionCode) {
            this.mediaVersionCode = mediaVersionCode;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCustomController(HnCustomController customController) {
            this.customController = customController;
            return this;
        }

        public Builder setUdid(String udid) {
            this.udid = udid;
            return this;
        }

        public Builder setOaidRy(String oaidRy) {
            this.oaidRy = oaidRy;
            return this;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public Builder sethType(String hType) {
            this.hType = hType;
            return this;
        }

        public Builder setTerminalType(String terminalType) {
            this.terminalType = terminalType;
            return this;
        }

        public Builder setAdRecommend(boolean adRecommend) {
            this.isAdRecommend = adRecommend;
            return this;
        }

        public Builder setIsPersonalRecommend(boolean isPersonalRecommend) {
            this.isPersonalRecommend = isPersonalRecommend;
            return this;
        }

        public Builder setPriorityUseGcDownload(boolean isPriorityUseGcDownload) {
            this.isPriorityUseGcDownload = isPriorityUseGcDownload;
            return this;
        }

        public Builder setShowReserveToast(boolean showReserveToast) {
            this.showReserveToast = showReserveToast;
            return this;
        }

        public Builder setHalfPageDetail(boolean isHalfPageDetail) {
            this.isHalfPageDetail = isHalfPageDetail;
            return this;
        }

        public Builder setpName(String pName) {
            this.pName = pName;
            return this;
        }

        /**
         * No validation: strings that were never set stay null, and mediaVersionCode stays 0.
         */
        public HnGWConfig build() {
            return new HnGWConfig(this);
        }
    }
}
