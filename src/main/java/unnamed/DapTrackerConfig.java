/*
 * Settings built in one step: each Builder setter stores one value and returns the builder for
 * chaining, and build hands the builder to the private constructor, which copies all seven fields.
 * A field never set keeps its Java default (null, false or 0).
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Settings of the DAP tracking channel (DapTrackerChannel): the report service URL, whether the
 * reports are signed privately, how many events and how many seconds to gather before a report, and
 * the properties sent with every event (ac, tid and any others).
 */
public final class DapTrackerConfig {
    private final String serviceUrl;
    private final boolean privateSign;
    private final int limitCount;
    private final long limitTime;
    /**
     * Holds the same map the builder was given, not a copy, so later changes a caller makes to
     * that map show through getDefaultProperty.
     */
    private final Map<String, String> defaultProperty;
    private final String ac;
    private final String tid;

    /**
     * Private, so instances come only from Builder.build, which getDefaultConfig also uses.
     */
    private DapTrackerConfig(Builder builder) {
        this.serviceUrl = builder.serviceUrl;
        this.privateSign = builder.privateSign;
        this.limitCount = builder.limitCount;
        this.limitTime = builder.limitTime;
        this.defaultProperty = builder.defaultProperty;
        this.ac = builder.ac;
        this.tid = builder.tid;
    }

    /** A config with no service URL and the builder's defaults. */
    public static DapTrackerConfig getDefaultConfig() {
        // Nothing is set, so getServiceUrl, getDefaultProperty, getAc and getTid return null,
        // getPrivateSign returns false, and both limits are 0.
        return new Builder().build();
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public boolean getPrivateSign() {
        return privateSign;
    }

    public int getLimitCount() {
        return limitCount;
    }

    /** In seconds. */
    public long getLimitTime() {
        return limitTime;
    }

    public Map<String, String> getDefaultProperty() {
        return defaultProperty;
    }

    public String getAc() {
        return ac;
    }

    public String getTid() {
        return tid;
    }

    public static final class Builder {
        private String serviceUrl;
        private boolean privateSign;
        private int limitCount;
        private long limitTime;
        private Map<String, String> defaultProperty;
        private String ac;
        private String tid;

        public Builder setServiceUrl(String serviceUrl) {
            this.serviceUrl = serviceUrl;
            return this;
        }

        public Builder setPrivateSign(boolean privateSign) {
            this.privateSign = privateSign;
            return this;
        }

        public Builder setLimitCount(int limitCount) {
            this.limitCount = limitCount;
            return this;
        }

        public Builder setLimitTime(long time, TimeUnit unit) {
            // TimeUnit.toSeconds truncates to whole seconds, so 1500 milliseconds gives 1, 999
            // milliseconds gives 0, and 2 minutes gives 120; a null unit throws
            // NullPointerException.
            this.limitTime = unit.toSeconds(time);
            return this;
        }

        public Builder setDefaultProperty(Map<String, String> defaultProperty) {
            this.defaultProperty = defaultProperty;
            return this;
        }

        public Builder setAc(String ac) {
            this.ac = ac;
            return this;
        }

        public Builder setTid(String tid) {
            this.tid = tid;
            return this;
        }

        public DapTrackerConfig build() {
            return new DapTrackerConfig(this);
        }
    }
}
