/*
 * Static helper that reports page-load, JS-call and preload events to an analytics reporter.
 * initTracking must run first: it creates the reporter and records the package name and app
 * version. Until then, onEvent returns without reporting anything.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TrackingHelper {
    /* Track Id*/
    public static final String TRACK_ID_LOAD_PAGE_FAIL = "885601011016";
    public static final String TRACK_ID_LOAD_PAGE_SUCCESS = "885601011015";
    public static final String TRACK_ID_CALL_JS_FAIL = "885601011011";
    public static final String TRACK_ID_CALL_JS_SUCCESS = "885601011010";
    public static final String TRACK_ID_PRELOAD_FAIL = "885601011014";

    /* Track name */
    public static final String TRACK_NAME_LOAD_PAGE_FAIL = "LOAD_PAGE_FAIL";
    public static final String TRACK_NAME_LOAD_PAGE_SUCCESS = "LOAD_PAGE_SUCCESS";
    public static final String TRACK_NAME_CALL_JS_FAIL = "CALL_JSAPI_FAIL";
    public static final String TRACK_NAME_CALL_JS_SUCCESS = "CALL_JS_SUCCESS";
    public static final String TRACK_NAME_PRELOAD_FAIL = "PRELOAD_FAIL";

    /**
     * Set by initTracking and added as app_id to every reported event.
     */
    public static String packageName;

    public static String appVersion;

    private static HiAnalyticsReporter tracker;

    public static void initTracking(Context context) {
        tracker = ReporterFactory.obtain(context, "H5Container");
        packageName = context.getPackageName();
        appVersion = PackageUtils2.getVersionName(context);
    }

    public static void onEvent(String trackId, String trackName, Map<String, ? super String> params) {
        if (tracker == null) {
            return;
        }

        // A null map is replaced with a new one; otherwise the caller's own map receives the two
        // extra entries, so it must be mutable.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("app_id", packageName);
        params.put("h5_container_version", "1.7.5");

        // Success IDs go through onEvent and failure IDs through onEventNow. Any other ID sends
        // nothing, although the map has already been extended.
        switch (trackId) {
            case TRACK_ID_CALL_JS_SUCCESS:
            case TRACK_ID_LOAD_PAGE_SUCCESS:
                TrackEvent event = new TrackEvent(trackId, params);
                tracker.onEvent(event);
                break;
            case TRACK_ID_CALL_JS_FAIL:
            case TRACK_ID_LOAD_PAGE_FAIL:
            case TRACK_ID_PRELOAD_FAIL:
                tracker.onEventNow(new TrackEvent(trackId, params));
            default:

        }

    }
}
