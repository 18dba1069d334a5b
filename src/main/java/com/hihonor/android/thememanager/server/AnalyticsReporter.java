/*
 * Sends analytics events for the theme caller through a HiAnalytics instance that is built on
 * first use. Callers take the process-wide singleton, call initContext once with a Context, and
 * then call reportEvent. reportEvent queues the work on one shared background thread, so events go
 * out one at a time in submission order. On that thread the instance is built from CallerConfig's
 * upload flag and collect URL. CallerConfig.setDomainUrl clears it through reset, so the next
 * event rebuilds it. Every public entry does nothing when the SDK classes could not be loaded.
 */
package com.hihonor.android.thememanager.server;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class AnalyticsReporter {

    /**
     * Results of create: 0 when an instance was built, -1 when the SDK is missing or upload is
     * off, -2 when the URL is empty, and -3 when building throws.
     */
    public static final int CREATE_RESULT_FAIL = -3;
    public static final int CREATE_RESULT_NOTURL = -2;
    public static final int CREATE_RESULT_SUCCESS = 0;
    public static final int CREATE_RESULT_UNENABLE = -1;
    public static final String THEME_HA_NORMAL_TAG = "theme_ha_normal_tag";
    public static final int TYPE_OM = 1;

    /**
     * One worker thread shared by all reporters, so doReportEvent calls never overlap.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static AnalyticsReporter instance = null;

    public volatile HiAnalyticsInstance analyticsInstance;
    private boolean sdkAvailable;
    private Context context = null;

    private AnalyticsReporter() {
        // Creating a builder probes whether the SDK is on the classpath. Throwable is caught so
        // that a missing class error turns reporting off instead of crashing.
        try {
            new HiAnalyticsManager.Builder();
            sdkAvailable = true;
        } catch (Throwable ignored) {
            sdkAvailable = false;
        }
    }

    // Entry point for the queued report task.
    public static void runReportEvent(AnalyticsReporter reporter, LinkedHashMap map, String event_id) {
        reporter.doReportEvent(map, event_id);
    }

    private int create() {
        // Holds the same lock as reset. doReportEvent ignores the returned code and only checks
        // whether analyticsInstance ended up set.
        synchronized (this) {
            if (!sdkAvailable) {
                return CREATE_RESULT_UNENABLE;
            }

            if (!CallerConfig.isUploadEnable()) {
                Log.e("AnalyticsUtils", "is not Enable");
                return CREATE_RESULT_UNENABLE;
            }
            String url = CallerConfig.getDomainUrl();
            if (TextUtils.isEmpty(url)) {
                Log.e("AnalyticsUtils", "url\u4e3anull");
                return CREATE_RESULT_NOTURL;
            }
            HiAnalyticsConfig config = new HiAnalyticsConfig.Builder().setCollectURL(url)
                    .setEnableUUID(true).build();
            try {
                analyticsInstance =
                        new HiAnalyticsInstance.Builder(this.context).setAppId("com.hihonor.android.thememanager")
                                .setMaintConf(config).setOperConf(config).refresh(THEME_HA_NORMAL_TAG);
                return CREATE_RESULT_SUCCESS;
            } catch (Exception e) {
                Log.e("AnalyticsUtils", e.getMessage());
                return CREATE_RESULT_FAIL;
            }
        }
    }

    public static synchronized AnalyticsReporter getInstance() {
        if (instance == null) {
            instance = new AnalyticsReporter();
        }
        return instance;
    }

    private void doReportEvent(LinkedHashMap map, String event_id) {
        if (analyticsInstance == null) {
            create();
        }

        // Reads the volatile field once, so a concurrent reset cannot null it between the check
        // and onEvent. Upload is checked again because it may have been switched off after the
        // instance was built.
        HiAnalyticsInstance reporter = analyticsInstance;
        if (!CallerConfig.isUploadEnable() || reporter == null) {
            return;
        }

        // Adds the shared keys to the caller's own map, overwriting any id, p, s or t it held. A
        // null map is sent as is, without them.
        if (map != null) {
            map.put("id", event_id);
            map.put("p", "theme");
            map.put("s", "themeClient");
            try {
                // ISO-8601 time with milliseconds and a zone offset such as +08:00. A failure only
                // leaves out the t key.
                String nowTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
                        Locale.CHINA).format(new Date());
                map.put("t", nowTime);
            } catch (RuntimeException e) {
                Log.e("AnalyticsUtils", "onOmeEvent causeException : " + e.getMessage());
            }
        }
        reporter.onEvent(TYPE_OM, event_id, map);
    }

    public void initContext(Context context) {
        if (!sdkAvailable) {
            return;
        }
        this.context = context;
        new HiAnalyticsManager.Builder().setLogState(context, true, Log.INFO).build();
    }

    public void reportEvent(String event_id, LinkedHashMap<String, String> map) {
        if (!sdkAvailable) {
            return;
        }
        executor.execute(new DispatchRunnable(this, 0, map, event_id));
    }

    public synchronized void reset() {
        analyticsInstance = null;
    }
}
