/*
 * Carries the parameters shared by one analytics report. EventBuilder collects values through
 * chained setters, and build() copies every builder field into a new ReportEvent, so later builder
 * changes do not reach an event already built, and one builder can produce several events with
 * equal values. After building, only extra, debugMode and cached can still change, through setters
 * on the event itself; everything else is read through getters. Several builder setters write one
 * field under another name, so the last call wins.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event;

/**
 * 公共上报参数数据，App埋点事件数据属性结构体，必须使用EventBuilder来创建
 */
public class ReportEvent {
    private String deviceId;
    private String packageName;
    private Integer eventType;
    private String sessionId;
    private String serviceName;
    /**
     * These initializers are always overwritten by the constructor with the builder's values, so
     * the working defaults are the ones declared in EventBuilder; calling setAppId(null) there
     * yields a null appId here.
     */
    private String appId = "1000";
    private String bundleId;
    private String appVersion;
    private Integer statusCode;
    private Integer errorCode;
    private Integer resultCode;
    private String payload;
    private String platformCode = "hn";
    private String channel = "0";
    /**
     * cached is boxed, so null means it was never set; retryCount and timeout are primitive and
     * read 0 when unset, and debugMode reads false.
     */
    private Boolean cached;
    private int retryCount;
    private Integer duration;
    private Integer loadType;
    private int timeout;
    private String traceId;
    private boolean debugMode;
    private String extra;
    private Integer adType;
    private String appPackage;
    private Integer autoOpen;
    private Integer dataSource;
    private Integer dataType;
    private String mediaRequestId;
    private Integer pkgType;
    private String sdkChannel;
    private String thirdAppId;
    /**
     * Set only through EventBuilder.setEventCode; the event has no setter for it, so it is fixed
     * once built.
     */
    private String eventCode;

    public String getEventCode() {
        return eventCode;
    }

    public String getExtra() {
        // Returns the builder's extra, or whatever the event's own setExtra stored later.
        return extra;
    }

    public void setExtra(String extra) {
        // Replaces the value copied from the builder, in place on the built event.
        this.extra = extra;
    }

    /**
     * 设置调测模式参数
     *
     * @param debugMode 是否调测模式
     * @return 事件属性参数
     */
    public ReportEvent setDebugMode(boolean debugMode) {
        // Changes the built event in place, so every holder of this object sees the new value;
        // returning this lets calls chain, e.g. event.setDebugMode(true).setCached(false).
        this.debugMode = debugMode;
        return this;
    }

    /**
     * Whether the ad came from the cache.
     */
    public ReportEvent setCached(boolean cached) {
        // Takes a primitive, so after this call cached is never null, whereas
        // EventBuilder.setCached(Boolean) also accepts null.
        this.cached = cached;
        return this;
    }

    /**
     * Copies each builder field by value one line at a time, so a field added to both classes is
     * left at its initializer or default unless a matching line is added here.
     */
    public ReportEvent(EventBuilder builder) {
        this.deviceId = builder.deviceId;
        this.packageName = builder.packageName;
        this.eventType = builder.eventType;
        this.sessionId = builder.sessionId;
        this.serviceName = builder.serviceName;
        this.statusCode = builder.statusCode;
        this.errorCode = builder.errorCode;
        this.resultCode = builder.resultCode;
        this.appId = builder.appId;
        this.platformCode = builder.platformCode;
        this.channel = builder.channel;
        this.bundleId = builder.bundleId;
        this.appVersion = builder.appVersion;
        this.traceId = builder.traceId;
        this.payload = builder.payload;
        this.loadType = builder.loadType;
        this.cached = builder.cached;
        this.retryCount = builder.retryCount;
        this.timeout = builder.timeout;
        this.extra = builder.extra;
        this.duration = builder.duration;
        this.debugMode = builder.debugMode;
        this.adType = builder.adType;
        this.appPackage = builder.appPackage;
        this.autoOpen = builder.autoOpen;
        this.dataSource = builder.dataSource;
        this.dataType = builder.dataType;
        this.mediaRequestId = builder.mediaRequestId;
        this.pkgType = builder.pkgType;
        this.sdkChannel = builder.sdkChannel;
        this.thirdAppId = builder.thirdAppId;
        this.eventCode = builder.eventCode;
    }

    /**
     * Every setter returns this for chaining, and none checks its argument, so null or
     * out-of-range values pass straight into the built event.
     */
    public static class EventBuilder {
        private String deviceId;
        private String packageName;
        private Integer eventType;
        private String sessionId;
        private String serviceName;
        /**
         * appId, platformCode and channel are the only fields with non-null defaults; an event
         * built without setting them carries "1000", "hn" and "0".
         */
        private String appId = "1000";
        private String bundleId;
        private String appVersion;
        private Integer statusCode;
        private Integer errorCode;
        private Integer resultCode;
        private String payload;
        private String platformCode = "hn";
        private String channel = "0";
        private Boolean cached;
        private int retryCount;
        private Integer duration;
        private Integer loadType;
        private int timeout;
        private String traceId;
        private String extra;
        private boolean debugMode;
        private Integer adType;
        private String appPackage;
        private Integer autoOpen;
        private Integer dataSource;
        private Integer dataType;
        private String mediaRequestId;
        private Integer pkgType;
        private String sdkChannel;
        private String thirdAppId;
        private String eventCode;

        /**
         * The event code an event sent with this report uses in place of its own (ExtraDataEvent).
         */
        public EventBuilder setEventCode(String eventCode) {
            this.eventCode = eventCode;
            return this;
        }

        public EventBuilder setCached(Boolean cached) {
            this.cached = cached;
            return this;
        }

        public EventBuilder setRetryCount(int retryCount) {
            // Primitive, so a build without this call carries retryCount 0.
            this.retryCount = retryCount;
            return this;
        }

        public EventBuilder setResultCode(Integer resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public EventBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public EventBuilder setErrorCode(Integer errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public EventBuilder setStatusCode(Integer statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public EventBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public EventBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public EventBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public EventBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public EventBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public EventBuilder setPayload(String payload) {
            // setUnInstallFilter also writes here, so whichever of the two runs last decides
            // payload.
            this.payload = payload;
            return this;
        }

        public EventBuilder setEventType(Integer eventType) {
            this.eventType = eventType;
            return this;
        }

        public EventBuilder setServiceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public EventBuilder setBundleId(String bundleId) {
            // setSecondaryInfo also writes here; the last of the two calls decides bundleId.
            this.bundleId = bundleId;
            return this;
        }

        public EventBuilder setLoadType(Integer loadType) {
            // Shares its field with setDnComponentStyle: setLoadType(1).setDnComponentStyle(3)
            // leaves loadType at 3, because the later call wins.
            this.loadType = loadType;
            return this;
        }

        /**
         * The component style goes out as dn_component_style, which is read from loadType.
         */
        public EventBuilder setDnComponentStyle(Integer dnComponentStyle) {
            return setLoadType(dnComponentStyle);
        }

        /**
         * The uninstall filter goes out as uninstalle_filter, which is read from payload.
         */
        public EventBuilder setUnInstallFilter(String unInstallFilter) {
            return setPayload(unInstallFilter);
        }

        /**
         * Secondary info is kept in bundleId.
         */
        public EventBuilder setSecondaryInfo(String secondaryInfo) {
            return setBundleId(secondaryInfo);
        }

        public EventBuilder setPlatformCode(String platformCode) {
            this.platformCode = platformCode;
            return this;
        }

        public EventBuilder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public EventBuilder setTimeout(int timeout) {
            // Primitive int, so there is no unset state: a build without this call carries timeout
            // 0.
            this.timeout = timeout;
            return this;
        }

        public EventBuilder setDuration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public EventBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * 设置调测模式参数
         *
         * @param debugMode 是否调测模式
         * @return 事件属性参数
         */
        public EventBuilder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public EventBuilder setAdType(Integer adType) {
            this.adType = adType;
            return this;
        }

        public EventBuilder setAppPackage(String appPackage) {
            this.appPackage = appPackage;
            return this;
        }

        public EventBuilder setAutoOpen(Integer autoOpen) {
            this.autoOpen = autoOpen;
            return this;
        }

        public EventBuilder setDataSource(Integer dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        public EventBuilder setDataType(Integer dataType) {
            this.dataType = dataType;
            return this;
        }

        public EventBuilder setMediaRequestId(String mediaRequestId) {
            this.mediaRequestId = mediaRequestId;
            return this;
        }

        public EventBuilder setPkgType(Integer pkgType) {
            this.pkgType = pkgType;
            return this;
        }

        public EventBuilder setSdkChannel(String sdkChannel) {
            this.sdkChannel = sdkChannel;
            return this;
        }

        public EventBuilder setThirdAppId(String thirdAppId) {
            this.thirdAppId = thirdAppId;
            return this;
        }

        public ReportEvent build() {
            // Creates a fresh event on each call, and the builder keeps its values, so calling
            // build() twice gives two separate events with equal fields.
            return new ReportEvent(this);
        }
    }

    public String getServiceName() {
        return serviceName;
    }

    public Integer getEventType() {
        // Null when the builder's setEventType was never called.
        return eventType;
    }

    public String getBundleId() {
        // Returns whatever setBundleId or setSecondaryInfo stored last on the builder.
        return bundleId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPlatformCode() {
        // Returns "hn" unless the builder's setPlatformCode changed it.
        return platformCode;
    }

    public String getTraceId() {
        return traceId;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public Integer getLoadType() {
        // Holds the value from setLoadType or setDnComponentStyle, whichever ran last on the
        // builder.
        return loadType;
    }

    public String getPackageName() {
        return packageName;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getChannel() {
        // Returns "0" unless the builder's setChannel changed it.
        return channel;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAppId() {
        // Returns "1000" unless the builder's setAppId changed it.
        return appId;
    }

    public String getPayload() {
        // Holds the value from setPayload or setUnInstallFilter, whichever ran last on the
        // builder.
        return payload;
    }

    public Boolean getCached() {
        // May return null when the builder's setCached was never called or was given null and the
        // event's setCached has not run since; unboxing it then throws NullPointerException.
        return cached;
    }

    public boolean isDebugMode() {
        // False unless set to true on the builder or later on the event.
        return debugMode;
    }

    public Integer getAdType() {
        return adType;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public Integer getAutoOpen() {
        return autoOpen;
    }

    public Integer getDataSource() {
        return dataSource;
    }

    public Integer getDataType() {
        return dataType;
    }

    public String getMediaRequestId() {
        return mediaRequestId;
    }

    public Integer getPkgType() {
        return pkgType;
    }

    public String getSdkChannel() {
        return sdkChannel;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }
}
