/*
 * Holds the download manager's settings as a snapshot that cannot change: a Builder collects
 * values through chained setters, build() hands the Builder to the private constructor, and that
 * constructor copies every field once. Setter calls made on the same Builder afterwards do not
 * change a config already built. Neither the setters nor build() check any value, so a negative
 * thread count, a null strategy, or tracking turned on without an app id all reach the getters
 * unchanged.
 */
package unnamed;

import com.hihonor.hm.filetransferapi.blockstrategy.ChunkStrategyType;

import java.util.concurrent.ExecutorService;

/**
 * Settings of the download manager, made with its Builder. A size or thread count of 0 leaves the
 * choice to the chunk strategy; a null executor makes the manager create its own pool.
 */
public final class ChunkConfig {
    /**
     * Every field is final and set only in the constructor, so a config's values stay fixed after
     * build().
     */
    private final boolean wifiOnlyEnabled;
    private final boolean breakpointEnabled;
    private final boolean reDownloadIfCompleted;
    /**
     * Held by reference, not copied, so every config built with the same executor shares that one
     * pool object.
     */
    private final ExecutorService taskExecutor;
    private final boolean enhancedFeaturesEnabled;
    private final boolean chunkedDownloadEnabled;
    private final ChunkStrategyType chunkStrategyType;
    private final int maxThreads;
    private final long fixedChunkSize;
    private final long sizeThreshold;
    private final boolean reqDownloadProcessCallback;
    private final boolean trackingEnabled;
    private final boolean debugMode;
    private final String trackAppId;
    private final String trackServiceUrl;
    private final int trackReportThreshold;

    /**
     * Copies each Builder field one to one; since this is the only constructor, every config
     * reflects the Builder's state at the moment build() was called.
     */
    private ChunkConfig(Builder builder) {
        this.wifiOnlyEnabled = builder.wifiOnlyEnabled;
        this.breakpointEnabled = builder.breakpointEnabled;
        this.reDownloadIfCompleted = builder.reDownloadIfCompleted;
        this.taskExecutor = builder.taskExecutor;
        this.enhancedFeaturesEnabled = builder.enhancedFeaturesEnabled;
        this.chunkedDownloadEnabled = builder.chunkedDownloadEnabled;
        this.chunkStrategyType = builder.chunkStrategyType;
        this.maxThreads = builder.maxThreads;
        this.fixedChunkSize = builder.fixedChunkSize;
        this.sizeThreshold = builder.sizeThreshold;
        this.reqDownloadProcessCallback = builder.reqDownloadProcessCallback;
        this.trackingEnabled = builder.trackingEnabled;
        this.debugMode = builder.debugMode;
        this.trackAppId = builder.trackAppId;
        this.trackServiceUrl = builder.trackServiceUrl;
        this.trackReportThreshold = builder.trackReportThreshold;
    }

    public boolean isWifiOnlyEnabled() {
        return wifiOnlyEnabled;
    }

    public boolean isBreakpointEnabled() {
        return breakpointEnabled;
    }

    public boolean isReDownloadIfCompleted() {
        return reDownloadIfCompleted;
    }

    public ExecutorService getTaskExecutor() {
        return taskExecutor;
    }

    public boolean isEnhancedFeaturesEnabled() {
        return enhancedFeaturesEnabled;
    }

    public boolean isChunkedDownloadEnabled() {
        return chunkedDownloadEnabled;
    }

    /**
     * ADAPTIVE unless the Builder was given another value; setChunkStrategyType(null) makes this
     * return null.
     */
    public ChunkStrategyType getChunkStrategyType() {
        return chunkStrategyType;
    }

    /**
     * 4 unless set; the value is returned as given, so 0 or a negative count reaches callers
     * unchanged.
     */
    public int getMaxThreads() {
        return maxThreads;
    }

    public long getFixedChunkSize() {
        return fixedChunkSize;
    }

    public long getSizeThreshold() {
        return sizeThreshold;
    }

    /**
     * Defaults to true, unlike the other boolean settings, which all start false.
     */
    public boolean isReqDownloadProcessCallback() {
        return reqDownloadProcessCallback;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getTrackAppId() {
        return trackAppId;
    }

    public String getTrackServiceUrl() {
        return trackServiceUrl;
    }

    /**
     * 0 unless set, like fixedChunkSize and sizeThreshold.
     */
    public int getTrackReportThreshold() {
        return trackReportThreshold;
    }

    /**
     * Mutable and unsynchronized; fields left unset keep Java's defaults (false, 0, null). One
     * Builder can call build() repeatedly, and each call yields an independent config.
     */
    public static final class Builder {
        private boolean wifiOnlyEnabled;
        private boolean breakpointEnabled;
        private boolean reDownloadIfCompleted;
        private ExecutorService taskExecutor;
        private boolean enhancedFeaturesEnabled;
        private boolean chunkedDownloadEnabled;
        /**
         * ADAPTIVE here, maxThreads 4 and reqDownloadProcessCallback true are the only initial
         * values that are not Java defaults.
         */
        private ChunkStrategyType chunkStrategyType = ChunkStrategyType.ADAPTIVE;
        private int maxThreads = 4;
        private long fixedChunkSize;
        private long sizeThreshold;
        private boolean reqDownloadProcessCallback = true;
        private boolean trackingEnabled;
        private boolean debugMode;
        private String trackAppId;
        private String trackServiceUrl;
        private int trackReportThreshold;

        /**
         * Each setter stores its argument and returns this, so calls chain, e.g. new
         * Builder().setMaxThreads(2).setBreakpointEnabled(true).build(); the last call for a
         * setting wins.
         */
        public Builder setWifiOnlyEnabled(boolean wifiOnlyEnabled) {
            this.wifiOnlyEnabled = wifiOnlyEnabled;
            return this;
        }

        public Builder setBreakpointEnabled(boolean breakpointEnabled) {
            this.breakpointEnabled = breakpointEnabled;
            return this;
        }

        public Builder setReDownloadIfCompleted(boolean reDownloadIfCompleted) {
            this.reDownloadIfCompleted = reDownloadIfCompleted;
            return this;
        }

        /**
         * null is accepted and stored as is.
         */
        public Builder setTaskExecutor(ExecutorService taskExecutor) {
            this.taskExecutor = taskExecutor;
            return this;
        }

        public Builder setEnableEnhancedFeatures(boolean enabled) {
            this.enhancedFeaturesEnabled = enabled;
            return this;
        }

        public Builder setEnableChunkedDownload(boolean enabled) {
            this.chunkedDownloadEnabled = enabled;
            return this;
        }

        public Builder setChunkStrategyType(ChunkStrategyType chunkStrategyType) {
            this.chunkStrategyType = chunkStrategyType;
            return this;
        }

        public Builder setMaxThreads(int maxThreads) {
            this.maxThreads = maxThreads;
            return this;
        }

        public Builder setFixedChunkSize(long fixedChunkSize) {
            this.fixedChunkSize = fixedChunkSize;
            return this;
        }

        public Builder setSizeThreshold(long sizeThreshold) {
            this.sizeThreshold = sizeThreshold;
            return this;
        }

        public Builder setReqDownloadProcessCallback(boolean reqDownloadProcessCallback) {
            this.reqDownloadProcessCallback = reqDownloadProcessCallback;
            return this;
        }

        public Builder setTrackingEnabled(boolean trackingEnabled) {
            this.trackingEnabled = trackingEnabled;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setTrackAppId(String trackAppId) {
            this.trackAppId = trackAppId;
            return this;
        }

        public Builder setTrackServiceUrl(String trackServiceUrl) {
            this.trackServiceUrl = trackServiceUrl;
            return this;
        }

        public Builder setTrackReportThreshold(int trackReportThreshold) {
            this.trackReportThreshold = trackReportThreshold;
            return this;
        }

        /**
         * Takes a snapshot: changing this Builder after the call does not affect the returned
         * config.
         */
        public ChunkConfig build() {
            return new ChunkConfig(this);
        }
    }
}
