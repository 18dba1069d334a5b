/*
 * Carries the common parameters attached to analytics reports. Values are collected in the nested
 * Builder and copied field by field into a ReportParams by its constructor; after that, only
 * content can still change, through setContent. sdkId, brand and status start with fixed string
 * defaults. Every other reference field is null, and width and height are 0, unless set.
 * dnComponentStyle is stored as a string whichever setter overload is used.
 */
package com.hihonor.adsdk.base.report.hianalytics.params;

public class ReportParams {
    private String content;
    private int width;
    private int height;
    /**
     * The constructor always overwrites these initializers with the builder's values, so the
     * effective defaults are the Builder's; a builder given null for one of them yields null here,
     * not the initializer.
     */
    private String sdkId = "1000";
    private String brand = "hn";
    private String status = "0";
    private Integer eventId;
    private String pageName;
    private String pageId;
    private String traceId;
    private String requestId;
    private String sessionId;
    private Integer screenType;
    private Integer priority;
    private String deviceId;
    private String appName;
    private String appVersion;
    private Integer osType;
    private Integer netType;
    private Integer count;
    private String extra;
    private Boolean debug;
    private String eventName;
    private String adRequestId;
    private String subType;
    private Integer pkgType;
    private Integer dataType;
    private String appPackage;
    private String dnComponentStyle;
    private String extraData;
    private String pageType;

    /**
     * content is the only field with a setter, so it is the one value that can differ from what
     * the builder held at build time.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Copies every builder field one to one, with no validation or null checks. The builder is
     * read but not kept, so later builder changes do not reach this object. The constructor is
     * public, so it can also be called directly with a Builder.
     */
    public ReportParams(Builder builder) {
        this.appVersion = builder.appVersion;
        this.appName = builder.appName;
        this.eventId = builder.eventId;
        this.deviceId = builder.deviceId;
        this.sessionId = builder.sessionId;
        this.requestId = builder.requestId;
        this.netType = builder.netType;
        this.osType = builder.osType;
        this.screenType = builder.screenType;
        this.sdkId = builder.sdkId;
        this.brand = builder.brand;
        this.status = builder.status;
        this.pageName = builder.pageName;
        this.pageId = builder.pageId;
        this.traceId = builder.traceId;
        // extra and extraData are separate strings that this class never links; both are copied
        // unchanged.
        this.extra = builder.extra;
        this.count = builder.count;
        this.debug = builder.debug;
        this.width = builder.width;
        this.height = builder.height;
        this.content = builder.content;
        this.priority = builder.priority;
        this.eventName = builder.eventName;
        this.adRequestId = builder.adRequestId;
        this.subType = builder.subType;
        this.pkgType = builder.pkgType;
        this.dataType = builder.dataType;
        this.appPackage = builder.appPackage;
        this.dnComponentStyle = builder.dnComponentStyle;
        this.extraData = builder.extraData;
        this.pageType = builder.pageType;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Integer getters like this one return null when the builder value was never set, so unboxing
     * the result directly throws NullPointerException.
     */
    public Integer getEventId() {
        return eventId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageId() {
        return pageId;
    }

    public String getBrand() {
        return brand;
    }

    public String getTraceId() {
        return traceId;
    }

    public Integer getPriority() {
        return priority;
    }

    public Integer getScreenType() {
        return screenType;
    }

    public Integer getCount() {
        return count;
    }

    public String getAppName() {
        return appName;
    }

    public Integer getOsType() {
        return osType;
    }

    public Integer getNetType() {
        return netType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getStatus() {
        return status;
    }


    public String getDeviceId() {
        return deviceId;
    }

    public String getSdkId() {
        return sdkId;
    }

    public String getExtra() {
        return extra;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAdRequestId() {
        return adRequestId;
    }

    public String getSubType() {
        return subType;
    }

    public Integer getPkgType() {
        return pkgType;
    }

    public Integer getDataType() {
        return dataType;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getDnComponentStyle() {
        return dnComponentStyle;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getPageType() {
        return pageType;
    }

    /**
     * Boxed: returns null rather than false when setDebug was never called.
     */
    public Boolean getDebug() {
        return debug;
    }

    /**
     * Fluent builder: each setter stores its argument and returns this, so calls chain and the
     * last call for a field wins.
     */
    public static class Builder {
        /**
         * Defaults kept unless a setter overrides them; passing null to setSdkId, setBrand or
         * setStatus replaces the default with null.
         */
        private String sdkId = "1000";
        private String brand = "hn";
        private String status = "0";
        private String appVersion;
        //设备Id
        private String deviceId;
        private String pageName;
        private Integer eventId;
        private String pageId;
        private String requestId;
        private String sessionId;
        private String traceId;
        //优先级
        private Integer priority;
        //屏幕类型
        private Integer screenType;
        private String appName;
        //系统类型
        private Integer osType;
        //网络类型
        private Integer netType;
        private Integer count;
        //额外扩展参数
        private String extra;
        private Boolean debug;
        /**
         * Primitive, so width and height default to 0 and can never be null.
         */
        private int width;
        private int height;
        private String content;
        private String eventName;
        private String adRequestId;
        private String subType;
        private Integer pkgType;
        private Integer dataType;
        private String appPackage;
        private String dnComponentStyle;
        private String extraData;
        private String pageType;

        /**
         * Accepts null, which leaves debug unset from the reader's point of view.
         */
        public Builder setDebug(Boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setPageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public Builder setNetType(Integer netType) {
            this.netType = netType;
            return this;
        }

        public Builder setOsType(Integer osType) {
            this.osType = osType;
            return this;
        }

        public Builder setScreenType(Integer screenType) {
            this.screenType = screenType;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setEventId(Integer eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setCount(Integer count) {
            this.count = count;
            return this;
        }

        public Builder setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setSdkId(String sdkId) {
            this.sdkId = sdkId;
            return this;
        }

        public Builder setStatus(String status) {
            this.status = status;
            return this;
        }

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setPriority(Integer priority) {
            this.priority = priority;
            return this;
        }

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }
        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setAdRequestId(String adRequestId) {
            this.adRequestId = adRequestId;
            return this;
        }

        public Builder setSubType(String subType) {
            this.subType = subType;
            return this;
        }

        public Builder setPkgType(Integer pkgType) {
            this.pkgType = pkgType;
            return this;
        }

        public Builder setDataType(Integer dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setAppPackage(String appPackage) {
            this.appPackage = appPackage;
            return this;
        }

        /**
         * Converts the Integer to its decimal string, so 3 becomes "3". The explicit check keeps
         * null as null; otherwise String.valueOf(Object) would produce the literal string "null".
         */
        public Builder setDnComponentStyle(Integer dnComponentStyle) {
            this.dnComponentStyle = dnComponentStyle == null ? null : String.valueOf(dnComponentStyle);
            return this;
        }

        /**
         * Stores the string as given. Because both overloads accept null, a bare null argument is
         * ambiguous at compile time, so callers must cast it to Integer or String.
         */
        public Builder setDnComponentStyle(String dnComponentStyle) {
            this.dnComponentStyle = dnComponentStyle;
            return this;
        }

        public Builder setExtraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        public Builder setPageType(String pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }


        /**
         * Can be called repeatedly; each call returns a new ReportParams holding the builder's
         * current values.
         */
        public ReportParams build() {
            return new ReportParams(this);
        }

    }
}
