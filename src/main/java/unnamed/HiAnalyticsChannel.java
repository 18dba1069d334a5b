/*
 * Forwards analytics calls to one HiAnalytics SDK instance that the constructor builds from a
 * ReportConfig. The constructor uses the report type to pick the config slot (maintenance, diff or
 * operation) that gets the collect URL and threshold. It then creates the instance for the config
 * tag, or reuses an existing one, and sets the app and brand ids on it. Event, user id and page
 * calls pass through to that instance with the same report type, and log a warning instead when
 * construction left it null. An optional EventFilter can drop events before they are converted.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.hianalytics.global.AutoCollectEventType;
import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsInstanceEx;
import com.hihonor.hianalytics.process.HiAnalyticsManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * HiAnalytics实现类
 */
public class HiAnalyticsChannel implements AnalyticsTracker {
    public static final String CHANNEL_NAME = "HiAnalyticsTracker";
    /**
     * This field belongs to each channel and holds the instance of its own config tag. A build
     * that fails leaves it null.
     */
    private HiAnalyticsInstance instance = null;
    /**
     * Chosen by the config: 1 selects the maintenance config, 2 the diff config and any other
     * value the operation config; it is also passed on every onEvent and setUpid call.
     */
    private final int reportType;
    private final Context context;
    /**
     * May be null, in which case onEvent sends every event.
     */
    private final EventFilter eventFilter;

    public HiAnalyticsChannel(@NonNull Context context, @NonNull ReportConfig config) {
        Objects.requireNonNull(config, "config is null.");
        // The application context is kept because this object and its instance may outlive
        // any activity.
        this.context = context.getApplicationContext();
        reportType = config.getReportType();
        eventFilter = config.getEventFilter();
        String collectUrl = config.getServiceUrl();
        int reportThreshold = config.getReportThreshold();
        // UUID is always enabled; the URL and the auto-report threshold come straight from the
        // config.
        HiAnalyticsConfig mConfig = new HiAnalyticsConfig.Builder().setCollectURL(collectUrl)
                .setAutoReportThreshold(reportThreshold).setEnableUUID(true).build();
        HiAnalyticsInstance.Builder builder = new HiAnalyticsInstance.Builder(this.context);
        // Only one slot is set. A report type of 2, for example, puts mConfig in the diff slot
        // alone and leaves the other two unset on the builder.
        switch (this.reportType) {
            case 1:
                builder.setMaintConf(mConfig);
                break;
            case 2:
                builder.setDiffConf(mConfig);
                break;
            default:
                builder.setOperConf(mConfig);
                break;
        }
        // A null or empty tag falls back to "default_config_tag", so channels built without a tag
        // end up on the instance registered under that one tag.
        String configTag = TextUtils.isEmpty(config.getConfigTag()) ? "default_config_tag" : config.getConfigTag();
        HiAnalyticsInstance hiAnalyticsInstance = builder.create(configTag);
        // create gives null for a tag that is already registered, e.g. when the tracker is set up
        // again after destroy; the registered instance of that tag is used then.
        if (hiAnalyticsInstance == null) {
            hiAnalyticsInstance = HiAnalyticsManager.getInstanceByTag(configTag);
        }
        // On failure the constructor returns early with its fields set. The calls below then log a
        // warning and do nothing.
        if (hiAnalyticsInstance == null) {
            TrackingKitLog.i("HiAnalyticsTrackChannel", "init install null");
            return;
        }
        // Without an app id, the package name of the application context is used.
        String appId = TextUtils.isEmpty(config.getAppId()) ? this.context.getPackageName() : config.getAppId();
        hiAnalyticsInstance.setAppid(appId);
        hiAnalyticsInstance.setHansetBrandId(config.getDeviceBrand());
        hiAnalyticsInstance.setAppBrandId(config.getDeviceAppBrand());
        hiAnalyticsInstance.setAccountBrandId(config.getDeviceAccountBrand());
        hiAnalyticsInstance.setHandsetManufacturer(config.getDeviceManufacturer());
        instance = hiAnalyticsInstance;
    }

    /**
     * Copies each entry, in iteration order, into a string map using String.valueOf, so a null
     * value becomes the text "null"; a null input map gives an empty map.
     */
    @NonNull
    private LinkedHashMap<String, String> convertToHaData(Map<String, Object> oriData) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        if (oriData == null) return data;
        for (Map.Entry<String, Object> oriDataEntry : oriData.entrySet()) {
            String key = oriDataEntry.getKey();
            Object valueObj = oriDataEntry.getValue();
            data.put(key, String.valueOf(valueObj));
        }
        return data;
    }

    @Override
    public void onEvent(AnalyticsEvent2 analyticsEvent) {
        // A filter that returns false drops the event before any conversion or logging.
        if (eventFilter != null && !eventFilter.filter(analyticsEvent)) {
            return;
        }
        LinkedHashMap<String, String> customData = convertToHaData(analyticsEvent.getCustomData());
        if (instance != null) {
            instance.onEvent(reportType, analyticsEvent.getEventId(), customData);
        } else {
            TrackingKitLog.w("HiAnalyticsTrackChannel", "onEvent: " + "HiAnalyticsInstance" + " is null, failed");
        }
    }

    /**
     * Empty: auto-tracking and crash reporting cannot be switched through this channel.
     */
    @Override
    public void autoTrackEnabled(boolean enable) {
    }

    @Override
    public void crashReportEnabled(boolean enable) {
    }

    @Override
    public void setUserId(String userId) {
        if (instance != null) {
            instance.setUpid(reportType, userId);
        } else {
            TrackingKitLog.w("HiAnalyticsTrackChannel", "setUserId: " + "HiAnalyticsInstance" + " is null, failed");
        }
    }

    /**
     * Builds a separate HiAnalyticsInstanceEx that auto-collects this one type. It does not touch
     * this channel's instance.
     */
    public void setEventType(AutoCollectEventType type) {
        ArrayList<AutoCollectEventType> eventList = new ArrayList<>();
        eventList.add(type);
        HiAnalyticsInstanceEx.Builder builder = new HiAnalyticsInstanceEx.Builder(context);
        builder.autoCollect(eventList).create();
    }

    @Override
    public void onPageStart(String entryName, String scene) {
        TrackingKitLog.i("HiAnalyticsTrackChannel", "onPageStart: ");
        if (instance != null) {
            // Only the page name is sent, with an empty property map; the scene argument is not
            // forwarded.
            instance.onResume(entryName, new LinkedHashMap<>());
        } else {
            TrackingKitLog.w("HiAnalyticsTrackChannel", "onPageStart: " + "HiAnalyticsInstance" + " is null, failed");
        }
    }

    @Override
    public void onPageEnd(String entryName, String scene) {
        TrackingKitLog.i("HiAnalyticsTrackChannel", "onPageEnd: ");
        if (instance != null) {
            // Mirrors onPageStart with onPause; scene is again not forwarded.
            instance.onPause(entryName, new LinkedHashMap<>());
        } else {
            TrackingKitLog.w("HiAnalyticsTrackChannel", "onPageEnd: " + "HiAnalyticsInstance" + " is null, failed");
        }
    }

    @Override
    public String getName() {
        return CHANNEL_NAME;
    }

    /**
     *  事件过滤器
     */
    public interface EventFilter {
        /**
         * Returns true to keep an event for reporting and false to have onEvent drop it.
         */
        boolean filter(AnalyticsEvent2 event);
    }
}
