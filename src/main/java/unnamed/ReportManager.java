/*
 * Process-wide singleton that gathers report key/value pairs from providers into one concurrent
 * map and forwards analytics events to a reporter created on demand. init must be called before
 * onEvent or onEventNow, which use the reporter directly. getReportInfo writes fresh device
 * metrics into that shared map and returns the map itself, so it is the same object that
 * getStrategyReportInfoMap returns.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据上报管理类
 */
@Deprecated
public class ReportManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ReportManager instance;
    /**
     * A ConcurrentHashMap rejects null keys and values, so a null entry from a provider or from a
     * device metric makes the put throw NullPointerException.
     */
    private ConcurrentHashMap reportInfoMap = new ConcurrentHashMap();
    private volatile HiAnalyticsReporter reporter;

    private void getDeviceInfo(Context context, Map<String, Object> map) {
        map.put("battery_level", DeviceMetrics.getBatteryPercentage(context));
        map.put("screen_brightness", DeviceMetrics.getScreenBrightness(context));
        map.put("model", Build.MODEL);
        map.put("signal_strength", DeviceMetrics.getSignalStrength(context));
        map.put("network_type", DeviceMetrics.getNetWorkType(context));
    }

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public void addReportInfoProvider(@NonNull ReportInfoProvider provider) {
        if (provider == null) {
            return;
        }
        ReportInfoProvider reportInfoProvider = new WeakReference<>(provider).get();
        if (reportInfoProvider != null) {
            // Provider entries are merged into the shared map, and a later provider overwrites any
            // key an earlier one set.
            Map<String, Object> providerReportInfo = reportInfoProvider.getReportInfo();
            if (providerReportInfo != null) {
                reportInfoMap.putAll(providerReportInfo);
                return;
            }
            AppLogger.w("ReportManager", "getReportInfo() returned null");
            return;
        }
        AppLogger.w("ReportManager", "IReportInfo object was garbage collected before use");
    }

    public Map<String, Object> getReportInfo(@NonNull Context context) {
        ConcurrentHashMap concurrentHashMap = reportInfoMap;
        // Each call overwrites the five device keys in the shared map with current readings, and
        // those readings remain visible later through getStrategyReportInfoMap.
        getDeviceInfo(context, concurrentHashMap);
        return concurrentHashMap;
    }

    public Map<String, Object> getStrategyReportInfoMap() {
        return reportInfoMap;
    }

    public void init(@NonNull Context context) {
        if (reporter == null) {
            AppLogger.d("ReportManager", "[init]: The reporter is null, construct it.");
            // Locking on the class and checking again inside the lock means only one reporter is
            // obtained, even if several threads call init at the same time.
            synchronized (ReportManager.class) {
                if (reporter == null) {
                    reporter = ReporterFactory.obtain(context, "NetworkKit");
                }
            }
        }
    }

    public void onEvent(AnalyticsEvent analyticsEvent) {
        reporter.onEvent(analyticsEvent);
    }

    public void onEventNow(AnalyticsEvent analyticsEvent) {
        reporter.onEventNow(analyticsEvent);
    }
}
