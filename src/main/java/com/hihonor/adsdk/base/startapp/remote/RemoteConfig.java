/*
 * Holds one set of remote task settings, built through the nested Builder and copied field by
 * field in the constructor. Interval, retry count, name and limit are final once built, while
 * enabled and debug can still be changed through their setters afterwards. Unset Builder values
 * give interval 0, retry count 0, limit 0, name null, enabled true and debug false.
 */
package com.hihonor.adsdk.base.startapp.remote;

public class RemoteConfig {

    // ==================== 配置参数 ====================
    private final int intervalSeconds;
    private final int retryCount;

    private final String name;
    private final int limit;
    /**
     * Not final, unlike the fields above, so setEnabled can switch the config on or off after it
     * has been built.
     */
    private boolean enabled;
    private boolean debug;


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Copies each Builder value as it stands at this call, so later Builder changes do not reach
     * this instance. The constructor is public, so a config can also be made from a Builder
     * without calling build().
     */
    public RemoteConfig(Builder builder) {
        this.intervalSeconds = builder.intervalSeconds;
        this.retryCount = builder.retryCount;
        this.name = builder.name;
        this.limit = builder.limit;
        this.enabled = builder.enabled;
        this.debug = builder.debug;
    }

    public String getName() {
        return name;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getIntervalSeconds() {
        return intervalSeconds;
    }

    public static class Builder {
        private int intervalSeconds =0;
        private int retryCount;
        private String name;
        private int limit;
        /**
         * Starts as true, so a built config is enabled unless setEnabled(false) is called.
         */
        private boolean enabled = true;
        private boolean debug;
        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }
        public Builder setIntervalSeconds(int intervalSeconds) {
            this.intervalSeconds = intervalSeconds;
            return this;
        }
        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }
        public Builder setName(String name) {
            this.name = name;
            return this;
        }
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
        public RemoteConfig build(){
            return new RemoteConfig(this);
        }


    }
}
