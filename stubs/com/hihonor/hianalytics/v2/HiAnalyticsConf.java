// Stand-in for the analytics SDK's v2 default-instance configuration (com.hihonor.hianalytics.v2,
// served by no registry): the collect URL per report type and the UUID switch, kept as the
// configuration in force once create() or refresh() is called. Nothing is sent.
package com.hihonor.hianalytics.v2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class HiAnalyticsConf {
    private static volatile HiAnalyticsConf current;

    private final Map<Integer, String> collectUrls;
    private final boolean enableUuid;

    private HiAnalyticsConf(Builder b) {
        collectUrls = new HashMap<>(b.collectUrls);
        enableUuid = b.enableUuid;
    }

    /** The configuration in force, or null before create(). */
    public static HiAnalyticsConf getCurrent() {
        return current;
    }

    public String getCollectUrl(int type) {
        return collectUrls.get(type);
    }

    public boolean isEnableUuid() {
        return enableUuid;
    }

    public static final class Builder {
        private final Map<Integer, String> collectUrls = new HashMap<>();
        private boolean enableUuid;

        public Builder(Context context) {
        }

        public Builder setCollectURL(int type, String url) {
            collectUrls.put(type, url);
            return this;
        }

        public Builder setEnableUUID(boolean enable) {
            enableUuid = enable;
            return this;
        }

        public void create() {
            current = new HiAnalyticsConf(this);
        }

        /** Replaces the configuration in force; with clearOld false, keeps the URLs not set here. */
        public void refresh(boolean clearOld) {
            HiAnalyticsConf old = current;
            if (!clearOld && old != null) {
                for (Map.Entry<Integer, String> e : old.collectUrls.entrySet()) {
                    collectUrls.putIfAbsent(e.getKey(), e.getValue());
                }
            }
            current = new HiAnalyticsConf(this);
        }
    }
}
