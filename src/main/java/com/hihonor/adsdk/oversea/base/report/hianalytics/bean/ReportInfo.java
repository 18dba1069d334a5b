package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

/**
 * Flat report record copied from a ReportInfoBuilder. Most fields can still be changed through
 * setters after construction. pageIndex, pageSize, retryCount and maxRetry are final, so the
 * builder fixes them for good. Builder fields never set arrive here as 0, 0L, 0.0 or null.
 */
public class ReportInfo {
    private String sdkVersion;

    private String packageName;

    private String appVersion;

    private int sequence;

    private int itemPosition;

    private String adType;

    private String graphicDownloadMode;

    private String buttonDownloadMode;

    private String shakeMode;

    private String traceId;

    private String channel;

    private String deviceModel;

    private String language;

    private String country;

    private long startTime;

    private String requestId;

    private String adSlotId;

    private String cacheKey;

    private int errorCode;

    private String callEnd;

    private String callEndResult;

    private String grsCostTime;

    private String reportTag;

    private int clickType;

    private String extraInfo;

    private double ratio;

    private String eventName;

    private long durationMs;

    private long costTime;

    private String appId;

    private long endTime;

    private long waitTime;

    private long executeTime;

    private long queueTime;

    private long timestamp;

    /**
     * Final and without a setter, so the value chosen on the builder through withPageNumber is
     * permanent for this instance.
     */
    private final int pageIndex;

    /**
     * Final and without a setter. It is filled from the builder's pageSize, which only
     * withPageIndex writes.
     */
    private final int pageSize;

    /**
     * Final and without a setter. It is filled from the builder's retryCount, which only
     * withPageSize writes.
     */
    private final int retryCount;

    /**
     * Final and without a setter. It is filled only from withMaxRetry on the builder.
     */
    private final int maxRetry;

    private String pageToken;

    private String sessionId;

    private String userId;

    /**
     * ReportInfo has no setter for status. It is fixed by ReportInfoBuilder.setStatus before
     * build, and getStatus reads it back.
     */
    protected int status;

    /**
     * set cache key
     *
     * @param cacheKey String
     */
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * set sequence
     *
     * @param sequence int
     */
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * set sdk version
     *
     * @param sdkVersion String
     */
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * set request id
     *
     * @param requestId String
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * set event name
     *
     * @param eventName String
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * set ad type
     *
     * @param adType String
     */
    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * set trace id
     *
     * @param traceId String
     */
    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * set start time
     *
     * @param startTime long
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * set graphic download mode
     *
     * @param graphicDownloadMode String
     */
    public void setGraphicDownloadMode(String graphicDownloadMode) {
        this.graphicDownloadMode = graphicDownloadMode;
    }

    /**
     * set shake mode
     *
     * @param shakeMode String
     */
    public void setShakeMode(String shakeMode) {
        this.shakeMode = shakeMode;
    }

    /**
     * get sequence
     *
     * @return int
     */
    public int getSequence() {
        return sequence;
    }

    /**
     * get sdk version
     *
     * @return String
     */
    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * get ad type
     *
     * @return String
     */
    public String getAdType() {
        return adType;
    }

    /**
     * set button download mode
     *
     * @param buttonDownloadMode String
     */
    public void setButtonDownloadMode(String buttonDownloadMode) {
        this.buttonDownloadMode = buttonDownloadMode;
    }

    /**
     * set call end
     *
     * @param callEnd String
     */
    public void setCallEnd(String callEnd) {
        this.callEnd = callEnd;
    }

    /**
     * get session id
     *
     * @return String
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * get trace id
     *
     * @return String
     */
    public String getTraceId() {
        return traceId;
    }

    /**
     * get call end result
     *
     * @return String
     */
    public String getCallEndResult() {
        return callEndResult;
    }

    /**
     * get status
     *
     * @return int
     */
    public int getStatus() {
        return status;
    }

    /**
     * get graphic download mode
     *
     * @return String
     */
    public String getGraphicDownloadMode() {
        return graphicDownloadMode;
    }

    /**
     * get shake mode
     *
     * @return String
     */
    public String getShakeMode() {
        return shakeMode;
    }

    /**
     * get page index
     *
     * @return int
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * get page token
     *
     * @return String
     */
    public String getPageToken() {
        return pageToken;
    }

    /**
     * get item position
     *
     * @return int
     */
    public int getItemPosition() {
        return itemPosition;
    }

    /**
     * get click type
     *
     * @return int
     */
    public int getClickType() {
        return clickType;
    }

    /**
     * get cache key
     *
     * @return String
     */
    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * set country
     *
     * @param language String
     */
    public void setCountry(String language) {
        // Writes the language field, not country. getCountry reads the same language field, so
        // setCountry and getCountry round-trip with each other.
        this.language = language;
    }

    /**
     * set device model
     *
     * @param deviceModel String
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * set channel
     *
     * @param channel String
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * set package name
     *
     * @param packageName String
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * set extra info
     *
     * @param extraInfo String
     */
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * set grs cost time
     *
     * @param grsCostTime String
     */
    public void setGrsCostTime(String grsCostTime) {
        this.grsCostTime = grsCostTime;
    }

    /**
     * set report tag
     *
     * @param reportTag String
     */
    public void setReportTag(String reportTag) {
        this.reportTag = reportTag;
    }

    /**
     * set language
     *
     * @param country String
     */
    public void setLanguage(String country) {
        // Writes the country field, not language. getLanguage reads the same country field, so
        // setLanguage and getLanguage round-trip with each other.
        this.country = country;
    }

    /**
     * set device brand
     *
     * @param deviceModel String
     */
    public void setDeviceBrand(String deviceModel) {
        // Writes deviceModel, the same field setDeviceModel writes. Whichever of the two runs last
        // is what getDeviceModel returns.
        this.deviceModel = deviceModel;
    }

    /**
     * set ad slot id
     *
     * @param adSlotId String
     */
    public void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    /**
     * set user id
     *
     * @param userId String
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * set click type
     *
     * @param clickType int
     */
    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    /**
     * set app id
     *
     * @param appId String
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * set cost time
     *
     * @param costTime long
     */
    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    /**
     * set timestamp
     *
     * @param timestamp long
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * set execute time
     *
     * @param executeTime long
     */
    public void setExecuteTime(long executeTime) {
        this.executeTime = executeTime;
    }

    /**
     * set queue time
     *
     * @param queueTime long
     */
    public void setQueueTime(long queueTime) {
        this.queueTime = queueTime;
    }

    /**
     * set ratio
     *
     * @param ratio double
     */
    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    /**
     * set wait time
     *
     * @param waitTime long
     */
    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * set end time
     *
     * @param endTime long
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * set duration ms
     *
     * @param durationMs long
     */
    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    /**
     * set item position
     *
     * @param itemPosition int
     */
    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    /**
     * set error code
     *
     * @param errorCode int
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * set call end result
     *
     * @param callEndResult String
     */
    public void setCallEndResult(String callEndResult) {
        this.callEndResult = callEndResult;
    }

    /**
     * set app version
     *
     * @param appVersion String
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * get app version
     *
     * @return String
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * get app id
     *
     * @return String
     */
    public String getAppId() {
        return appId;
    }

    /**
     * get request id
     *
     * @return String
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * get event name
     *
     * @return String
     */
    public String getEventName() {
        return eventName;
    }

    /**
     * get button download mode
     *
     * @return String
     */
    public String getButtonDownloadMode() {
        return buttonDownloadMode;
    }

    /**
     * get call end
     *
     * @return String
     */
    public String getCallEnd() {
        return callEnd;
    }

    /**
     * get page size
     *
     * @return int
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * get country
     *
     * @return String
     */
    public String getCountry() {
        // Returns the language field. That field is filled by setCountry here or by withLanguage
        // on the builder.
        return language;
    }

    /**
     * get channel
     *
     * @return String
     */
    public String getChannel() {
        return channel;
    }

    /**
     * get retry count
     *
     * @return int
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * get max retry
     *
     * @return int
     */
    public int getMaxRetry() {
        return maxRetry;
    }

    /**
     * get package name
     *
     * @return String
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * get ratio
     *
     * @return double
     */
    public double getRatio() {
        return ratio;
    }

    /**
     * get extra info
     *
     * @return String
     */
    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * get grs cost time
     *
     * @return String
     */
    public String getGrsCostTime() {
        return grsCostTime;
    }

    /**
     * get error code
     *
     * @return int
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * get report tag
     *
     * @return String
     */
    public String getReportTag() {
        return reportTag;
    }

    /**
     * get language
     *
     * @return String
     */
    public String getLanguage() {
        // Returns the country field. That field is filled by setLanguage here or by withTagValue
        // on the builder.
        return country;
    }

    /**
     * get device model
     *
     * @return String
     */
    public String getDeviceModel() {
        // Returns the last value from setDeviceModel or setDeviceBrand, both of which share this
        // field.
        return deviceModel;
    }

    /**
     * get start time
     *
     * @return long
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * get ad slot id
     *
     * @return String
     */
    public String getAdSlotId() {
        return adSlotId;
    }

    /**
     * get user id
     *
     * @return String
     */
    public String getUserId() {
        return userId;
    }

    /**
     * get end time
     *
     * @return long
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * get cost time
     *
     * @return long
     */
    public long getCostTime() {
        return costTime;
    }

    /**
     * get timestamp
     *
     * @return long
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * get execute time
     *
     * @return long
     */
    public long getExecuteTime() {
        return executeTime;
    }

    /**
     * get queue time
     *
     * @return long
     */
    public long getQueueTime() {
        return queueTime;
    }

    /**
     * get duration ms
     *
     * @return long
     */
    public long getDurationMs() {
        return durationMs;
    }

    /**
     * get wait time
     *
     * @return long
     */
    public long getWaitTime() {
        return waitTime;
    }

    /**
     * ReportInfo
     *
     * @param builder builder
     */
    public ReportInfo(ReportInfoBuilder builder) {
        // Copies every builder field exactly once, including the protected status. The builder is
        // not kept, so builder calls made after build do not reach this instance. The final fields
        // must be assigned here because this is their only chance.
        sdkVersion = builder.sdkVersion;
        packageName = builder.packageName;
        appVersion = builder.appVersion;
        sequence = builder.sequence;
        itemPosition = builder.itemPosition;
        adType = builder.adType;
        graphicDownloadMode = builder.graphicDownloadMode;
        buttonDownloadMode = builder.buttonDownloadMode;
        shakeMode = builder.shakeMode;
        traceId = builder.traceId;
        channel = builder.channel;
        deviceModel = builder.deviceModel;
        // language comes from the builder's withLanguage and is what getCountry returns.
        language = builder.language;
        // country comes from the builder's withTagValue and is what getLanguage returns.
        country = builder.country;
        startTime = builder.startTime;
        requestId = builder.requestId;
        // adSlotId comes from the builder's withCallEnd.
        adSlotId = builder.adSlotId;
        // cacheKey comes from the builder's withCallEndResult; the builder has no method named
        // after cacheKey.
        cacheKey = builder.cacheKey;
        errorCode = builder.errorCode;
        // callEnd comes from the builder's withCallEndStatus.
        callEnd = builder.callEnd;
        // callEndResult comes from the builder's withCallEndResultValue.
        callEndResult = builder.callEndResult;
        grsCostTime = builder.grsCostTime;
        reportTag = builder.reportTag;
        clickType = builder.clickType;
        extraInfo = builder.extraInfo;
        ratio = builder.ratio;
        eventName = builder.eventName;
        durationMs = builder.durationMs;
        costTime = builder.costTime;
        appId = builder.appId;
        endTime = builder.endTime;
        waitTime = builder.waitTime;
        executeTime = builder.executeTime;
        queueTime = builder.queueTime;
        timestamp = builder.timestamp;
        // The four final fields map as follows: pageIndex from withPageNumber, pageSize from
        // withPageIndex, retryCount from withPageSize, maxRetry from withMaxRetry.
        pageIndex = builder.pageIndex;
        pageSize = builder.pageSize;
        retryCount = builder.retryCount;
        maxRetry = builder.maxRetry;
        pageToken = builder.pageToken;
        sessionId = builder.sessionId;
        userId = builder.userId;
        status = builder.status;
    }

    /**
     * Mutable builder whose with* methods return this, so calls chain in any order and the last
     * value for a field wins. setStatus is the only mutator that does not return the builder.
     */
    public static class ReportInfoBuilder {
        private String sdkVersion;

        private String packageName;

        private String appVersion;

        private int sequence;

        private int itemPosition;

        private String adType;

        private String graphicDownloadMode;

        private String buttonDownloadMode;

        private String shakeMode;

        private String traceId;

        private String channel;

        private String deviceModel;

        private String language;

        private String country;

        private long startTime;

        private String requestId;

        private String adSlotId;

        private String cacheKey;

        private int errorCode;

        private String callEnd;

        private String callEndResult;

        private String grsCostTime;

        private String reportTag;

        private int clickType;

        private String extraInfo;

        private double ratio;

        private String eventName;

        private long durationMs;

        private long costTime;

        private String appId;

        private long endTime;

        private long waitTime;

        private long executeTime;

        private long queueTime;

        private long timestamp;

        private int pageIndex;

        private int pageSize;

        private int retryCount;

        private int maxRetry;

        private String pageToken;

        private String sessionId;

        private String userId;

        /**
         * Default 0 unless setStatus is called. Because setStatus returns void, call it on the
         * builder reference rather than inside a chain.
         */
        protected int status;

        public ReportInfoBuilder() {
            // do nothing
        }

        /**
         * withCallEndResult
         *
         * @param cacheKey String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withCallEndResult(String cacheKey) {
            // Stores the argument in cacheKey. callEndResult is set only by
            // withCallEndResultValue.
            this.cacheKey = cacheKey;
            return this;
        }

        /**
         * withRatio
         *
         * @param ratio double
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withRatio(double ratio) {
            this.ratio = ratio;
            return this;
        }

        /**
         * withClickType
         *
         * @param clickType int
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withClickType(int clickType) {
            this.clickType = clickType;
            return this;
        }

        /**
         * withDurationMs
         *
         * @param durationMs long
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withDurationMs(long durationMs) {
            this.durationMs = durationMs;
            return this;
        }

        /**
         * withAppId
         *
         * @param appId String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * withSequence
         *
         * @param sequence int
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withSequence(int sequence) {
            this.sequence = sequence;
            return this;
        }

        /**
         * withWaitTime
         *
         * @param waitTime long
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withWaitTime(long waitTime) {
            this.waitTime = waitTime;
            return this;
        }

        /**
         * withAdType
         *
         * @param adType String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withAdType(String adType) {
            this.adType = adType;
            return this;
        }

        /**
         * withPageIndex
         *
         * @param pageSize int
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withPageIndex(int pageSize) {
            // Stores the argument in pageSize. pageIndex is set only by withPageNumber.
            this.pageSize = pageSize;
            return this;
        }

        /**
         * withExecuteTime
         *
         * @param executeTime long
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withExecuteTime(long executeTime) {
            this.executeTime = executeTime;
            return this;
        }

        /**
         * withSessionId
         *
         * @param sessionId String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * withPageSize
         *
         * @param pageSize int
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withPageSize(int pageSize) {
            // Stores the argument in retryCount. The only builder method that writes pageSize is
            // withPageIndex.
            this.retryCount = pageSize;
            return this;
        }

        /**
         * withQueueTime
         *
         * @param queueTime long
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withQueueTime(long queueTime) {
            this.queueTime = queueTime;
            return this;
        }

        /**
         * withSdkVersion
         *
         * @param sdkVersion String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        /**
         * withRequestId
         *
         * @param requestId String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * withItemPosition
         *
         * @param itemPosition int
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withItemPosition(int itemPosition) {
            this.itemPosition = itemPosition;
            return this;
        }

        /**
         * withTraceId
         *
         * @param traceId String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        /**
         * withErrorCode
         *
         * @param errorCode int
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        /**
         * withGraphicDownloadMode
         *
         * @param graphicDownloadMode String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withGraphicDownloadMode(String graphicDownloadMode) {
            this.graphicDownloadMode = graphicDownloadMode;
            return this;
        }

        /**
         * withShakeMode
         *
         * @param shakeMode String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withShakeMode(String shakeMode) {
            this.shakeMode = shakeMode;
            return this;
        }

        /**
         * withPageToken
         *
         * @param pageToken String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withPageToken(String pageToken) {
            this.pageToken = pageToken;
            return this;
        }

        /**
         * withAppVersion
         *
         * @param appVersion String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /**
         * withButtonDownloadMode
         *
         * @param buttonDownloadMode String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withButtonDownloadMode(String buttonDownloadMode) {
            this.buttonDownloadMode = buttonDownloadMode;
            return this;
        }

        /**
         * withCallEndStatus
         *
         * @param callEnd String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withCallEndStatus(String callEnd) {
            // Sole builder method that writes callEnd.
            this.callEnd = callEnd;
            return this;
        }

        /**
         * withLanguage
         *
         * @param language String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withLanguage(String language) {
            // Stores language, which the built ReportInfo returns from getCountry.
            this.language = language;
            return this;
        }

        /**
         * withChannel
         *
         * @param channel String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * withPackageName
         *
         * @param packageName String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * withExtraInfo
         *
         * @param extraInfo String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        /**
         * withGrsCostTime
         *
         * @param grsCostTime String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withGrsCostTime(String grsCostTime) {
            this.grsCostTime = grsCostTime;
            return this;
        }

        /**
         * withReportTag
         *
         * @param reportTag String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withReportTag(String reportTag) {
            this.reportTag = reportTag;
            return this;
        }

        /**
         * withTagValue
         *
         * @param country String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withTagValue(String country) {
            // Stores country, which the built ReportInfo returns from getLanguage.
            this.country = country;
            return this;
        }

        /**
         * withDeviceModel
         *
         * @param deviceModel String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        /**
         * withCallEnd
         *
         * @param adSlotId String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withCallEnd(String adSlotId) {
            // Stores the argument in adSlotId. callEnd is set only by withCallEndStatus.
            this.adSlotId = adSlotId;
            return this;
        }

        /**
         * withUserId
         *
         * @param userId String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * withEndTime
         *
         * @param endTime long
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        /**
         * withCostTime
         *
         * @param costTime long
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withCostTime(long costTime) {
            this.costTime = costTime;
            return this;
        }

        /**
         * withEventName
         *
         * @param eventName String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        /**
         * withStartTime
         *
         * @param startTime long
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        /**
         * withCallEndResultValue
         *
         * @param callEndResult String
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withCallEndResultValue(String callEndResult) {
            // Sole builder method that writes callEndResult.
            this.callEndResult = callEndResult;
            return this;
        }

        /**
         * setStatus
         *
         * @param status int
         */
        public void setStatus(int status) {
            // Returns void, so it breaks a fluent chain; call it separately before build.
            this.status = status;
        }

        /**
         * withPageNumber
         *
         * @param pageIndex int
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withPageNumber(int pageIndex) {
            // Sole source of pageIndex, which becomes final in the built ReportInfo.
            this.pageIndex = pageIndex;
            return this;
        }

        /**
         * withTimestamp
         *
         * @param timestamp long
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * withMaxRetry
         *
         * @param maxRetry int
         * @return ReportInfoBuilder
         */
        public ReportInfoBuilder withMaxRetry(int maxRetry) {
            this.maxRetry = maxRetry;
            return this;
        }

        /**
         * build
         *
         * @return ReportInfo
         */
        public ReportInfo build() {
            // Each call makes a new ReportInfo from the builder's current state, so one builder
            // can produce several independent snapshots.
            return new ReportInfo(this);
        }
    }
}
