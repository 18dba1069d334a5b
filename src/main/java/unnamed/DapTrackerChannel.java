/*
 * Sends analytics from the AnalyticsTracker interface to DapSdk. The constructor initialises
 * DapSdk from a DapTrackerConfig, turns on debug for debug builds and registers global properties.
 * Page start and end become ordinary events with eventType "1". onEvent fills in defaults, marks
 * the content map with a load, exposure or click flag, adds the event id and name, and reports the
 * result. Auto-tracking and crash reporting are only logged as unsupported.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DapTrackerChannel implements AnalyticsTracker {
    public static final String CHANNEL_NAME = "DapTracker";

    @Override
    public void autoTrackEnabled(boolean enabled) {
        Log.i("DapTrackChannel", "autoTrackEnabled: DapTracker not supported this method");
    }

    @Override
    public void crashReportEnabled(boolean enabled) {
        Log.i("DapTrackChannel", "crashReportEnabled: DapTracker not supported this method.");
    }

    @Override
    public String getName() {
        return CHANNEL_NAME;
    }

    @Override
    public void onPageEnd(String pageName, String eventName) {
        // The event id is the page name with a prefix, so page "home" gives "PAGE_END_home";
        // eventType "1" makes onEvent flag it as a load.
        onEvent(new EventConfig(ComponentAdapter.concatStrings("PAGE_END_", pageName), eventName, CommonHelper.singletonMap("eventType", "1")));
    }

    @Override
    public void onPageStart(String pageName, String eventName) {
        onEvent(new EventConfig(ComponentAdapter.concatStrings("PAGE_START_", pageName), eventName, CommonHelper.singletonMap("eventType", "1")));
    }

    @Override
    public void setUserId(String userId) {
        DapSdk.set(Collections.singletonMap("uid", userId));
    }

    public DapTrackerChannel(@NonNull Context context) {
        this(context, DapTrackerConfig.getDefaultConfig());
    }

    public DapTrackerChannel(@NonNull Context context, @NonNull DapTrackerConfig dapTrackerConfig) {
        DapSdk.init(dapTrackerConfig.getServiceUrl(), context, Integer.valueOf(dapTrackerConfig.getLimitCount()), Integer.valueOf((int) dapTrackerConfig.getLimitTime()), Boolean.valueOf(dapTrackerConfig.getPrivateSign()));
        DapSdk.setDebug(AppInfoUtils.isApkInDebug(context));
        HashMap map = new HashMap();
        if (dapTrackerConfig.getDefaultProperty() != null) {
            map.putAll(dapTrackerConfig.getDefaultProperty());
        }
        // ac and tid are put after the default properties, so they replace default entries of the
        // same name; "at" is put last and so is always "10".
        if (!TextUtils.isEmpty(dapTrackerConfig.getAc())) {
            map.put("ac", dapTrackerConfig.getAc());
        }
        if (!TextUtils.isEmpty(dapTrackerConfig.getTid())) {
            map.put("tid", dapTrackerConfig.getTid());
        }
        map.put("at", "10");
        DapSdk.set(map);
    }

    @Override
    public void onEvent(AnalyticsEvent2 analyticsEvent) {
        // A null map is replaced by a new one; otherwise every later put writes into the map that
        // getCustomData returned.
        Map<String, Object> customData = analyticsEvent.getCustomData();
        if (customData == null) {
            customData = new HashMap<>();
        }
        if (!customData.containsKey("eventType")) {
            customData.put("eventType", "2");
        }
        // An existing Map under "content" is filled in place; a missing or non-Map value gets a
        // new empty map, which has no flag yet and is stored back at the end of the if.
        Map<String, String> map = customData.containsKey("content") ? customData.get("content") instanceof Map ? (Map) customData.get("content") : new HashMap<>() : new HashMap<>();
        if (map != null && !map.containsKey("load") && !map.containsKey("click") && !map.containsKey("exposure")) {
            // String.valueOf lets non-string values match: an Integer 7 gives "7" and sets
            // exposure. An unlisted type such as "3" sets unknownEvent instead.
            String eventType = String.valueOf(customData.get("eventType"));
            switch (eventType) {
                case "1":
                    map.put("load", "1");
                    break;
                case "7":
                    map.put("exposure", "1");
                    break;
                case "2":
                    map.put("click", "1");
                    break;
                default:
                    map.put("unknownEvent", "1");
                    break;
            }
            customData.put("content", map);
        }
        // Written last, so any actionCode or actionName already in the custom data is overwritten.
        customData.put("actionCode", analyticsEvent.getEventId());
        customData.put("actionName", analyticsEvent.getEventName());
        DapSdk.report(customData);
    }
}
