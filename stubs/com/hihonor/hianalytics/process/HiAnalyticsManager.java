// Stand-in for the analytics SDK's manager (com.hihonor.hianalytics.process): the registry of reporting
// instances by tag, and the SDK log switch.
package com.hihonor.hianalytics.process;

import android.content.Context;
import android.util.Log;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one instance per non-null tag, and register either replaces it or adds only when absent.
 * build sets the minimum loggable level, or Log.ASSERT when logging is off.
 */
public final class HiAnalyticsManager {
    private static final Map<String, HiAnalyticsInstance> INSTANCES = new ConcurrentHashMap<>();
    private static volatile String sAppId;
    private static volatile int sLogLevel = Log.INFO;

    private HiAnalyticsManager() {
    }

    static HiAnalyticsInstance register(String tag, HiAnalyticsInstance instance, boolean replace) {
        if (tag == null) {
            return null;
        }
        if (replace) {
            INSTANCES.put(tag, instance);
            return instance;
        }
        return INSTANCES.putIfAbsent(tag, instance) == null ? instance : null;
    }

    static boolean isLoggable(int level) {
        return level >= sLogLevel;
    }

    public static HiAnalyticsInstance getInstanceByTag(String tag) {
        return tag == null ? null : INSTANCES.get(tag);
    }

    public static boolean getInitFlag(String tag) {
        return getInstanceByTag(tag) != null;
    }

    public static void setAppid(String appId) {
        sAppId = appId;
        for (HiAnalyticsInstance i : INSTANCES.values()) {
            i.setAppid(appId);
        }
    }

    public static String getAppid() {
        return sAppId;
    }

    /** SDK-wide settings. */
    public static class Builder {
        private boolean logEnabled;
        private int logLevel = Log.INFO;

        public Builder setLogState(Context context, boolean enabled, int level) {
            logEnabled = enabled;
            logLevel = level;
            return this;
        }

        public void build() {
            sLogLevel = logEnabled ? logLevel : Log.ASSERT;
        }
    }
}
