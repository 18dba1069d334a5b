// Stand-in for the analytics SDK's reporting instance (com.hihonor.hianalytics.process). The analytics
// server is not available here, so events are only kept in memory per instance and written to the log;
// a report empties the queue of that type (plain stand-in).
package com.hihonor.hianalytics.process;

import android.content.Context;
import android.util.Log;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every event path ends in the synchronized record, which appends an "eventId data" line to its
 * report type's queue. When that type has a config and the queue has reached its threshold, record
 * calls onReport, which removes the whole queue and logs its size. The constructor stores configs
 * as types 0 and 1, and refresh with null removes a type's config, so that type's events queue
 * until onReport or onStreamEvent. The Builder registers instances by tag through
 * HiAnalyticsManager: create gives null when the tag is taken, and refresh reuses or replaces the
 * tag's instance.
 */
public class HiAnalyticsInstance {
    private static final String TAG = "HiAnalytics";
    private final String tag;
    private final Map<Integer, List<String>> pending = new LinkedHashMap<>();
    private final Map<Integer, HiAnalyticsConfig> configs = new LinkedHashMap<>();
    private final Map<Integer, String> upids = new LinkedHashMap<>();
    private final Map<Integer, LinkedHashMap<String, String>> commonProps = new LinkedHashMap<>();
    private String appId;
    private String handsetBrandId;
    private String appBrandId;
    private String accountBrandId;
    private String handsetManufacturer;

    HiAnalyticsInstance(String tag, String appId, HiAnalyticsConfig oper, HiAnalyticsConfig maint) {
        this.tag = tag;
        this.appId = appId;
        if (oper != null) {
            configs.put(0, oper);
        }
        if (maint != null) {
            configs.put(1, maint);
        }
    }

    public String getTag() {
        return tag;
    }

    private synchronized void record(int type, String eventId, Map<String, String> data) {
        String line = eventId + " " + (data == null ? "{}" : data.toString());
        List<String> queue = pending.get(type);
        if (queue == null) {
            queue = new ArrayList<>();
            pending.put(type, queue);
        }
        queue.add(line);
        if (HiAnalyticsManager.isLoggable(Log.DEBUG)) {
            Log.d(TAG, tag + " type=" + type + " event " + line);
        }
        HiAnalyticsConfig config = configs.get(type);
        if (config != null && queue.size() >= config.getAutoReportThreshold()) {
            onReport(type);
        }
    }

    public void onEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        record(type, eventId, data);
    }

    public void onEvent(Context context, String eventId, String value) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("value", value);
        record(0, eventId, data);
    }

    public void onEventNew(int type, String eventId, LinkedHashMap<String, String> data) {
        record(type, eventId, data == null ? new LinkedHashMap<>() : new LinkedHashMap<>(data));
    }

    public void onStreamEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        record(type, eventId, data);
        onReport(type);
    }

    public void onResume(String pageName, LinkedHashMap<String, String> data) {
        record(0, "onResume:" + pageName, data);
    }

    public void onPause(String pageName, LinkedHashMap<String, String> data) {
        record(0, "onPause:" + pageName, data);
    }

    /** Sends (here: drops after logging) the queued events of the type. */
    public synchronized void onReport(int type) {
        List<String> queue = pending.remove(type);
        Log.d(TAG, tag + " report type=" + type + " events=" + (queue == null ? 0 : queue.size()));
    }

    public void onReportNew(int type) {
        onReport(type);
    }

    public synchronized int getPendingCount(int type) {
        List<String> queue = pending.get(type);
        return queue == null ? 0 : queue.size();
    }

    public synchronized void refresh(int type, HiAnalyticsConfig config) {
        if (config == null) {
            configs.remove(type);
        } else {
            configs.put(type, config);
        }
    }

    public void setAppid(String appId) {
        this.appId = appId;
    }

    public String getAppid() {
        return appId;
    }

    public synchronized void setUpid(int type, String upid) {
        upids.put(type, upid);
    }

    public synchronized void setCommonProp(int type, LinkedHashMap<String, String> props) {
        commonProps.put(type, props == null ? new LinkedHashMap<>() : new LinkedHashMap<>(props));
    }

    public void setHansetBrandId(String id) {
        handsetBrandId = id;
    }

    public void setAppBrandId(String id) {
        appBrandId = id;
    }

    public void setAccountBrandId(String id) {
        accountBrandId = id;
    }

    public void setHandsetManufacturer(String manufacturer) {
        handsetManufacturer = manufacturer;
    }

    /** Creates or refreshes the instance of a tag. */
    public static class Builder {
        private final Context context;
        private HiAnalyticsConfig oper;
        private HiAnalyticsConfig maint;
        private HiAnalyticsConfig diff;
        private String appId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOperConf(HiAnalyticsConfig config) {
            oper = config;
            return this;
        }

        public Builder setMaintConf(HiAnalyticsConfig config) {
            maint = config;
            return this;
        }

        /** The config of the diff-privacy reports (type 2). */
        public Builder setDiffConf(HiAnalyticsConfig config) {
            diff = config;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /** A new instance for the tag; null when the tag is taken. */
        public HiAnalyticsInstance create(String tag) {
            HiAnalyticsInstance instance = HiAnalyticsManager.register(tag, new HiAnalyticsInstance(tag, appId, oper, maint), false);
            if (instance != null && diff != null) {
                instance.refresh(2, diff);
            }
            return instance;
        }

        /** The tag's instance with these settings, made if needed. */
        public HiAnalyticsInstance refresh(String tag) {
            HiAnalyticsInstance existing = HiAnalyticsManager.getInstanceByTag(tag);
            if (existing == null) {
                return HiAnalyticsManager.register(tag, new HiAnalyticsInstance(tag, appId, oper, maint), true);
            }
            existing.refresh(0, oper);
            existing.refresh(1, maint);
            if (appId != null) {
                existing.setAppid(appId);
            }
            return existing;
        }
    }
}
