package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The DAP analytics SDK as DapTrackerChannel drives it: init with the collect URL and batch limits,
 * common properties set once and merged into every report. The DAP collect server is not on this
 * host (plain stand-in): a report is written to the log when debug is on, and nothing is sent.
 */
public final class DapSdk {
    private static final String TAG = "DapSdk";
    private static final Map<String, String> PROPERTIES = new HashMap<>();
    private static volatile boolean initialized;
    private static volatile boolean debug;
    private static String serviceUrl;

    private DapSdk() {
    }

    public static synchronized void init(String url, Context context, Integer limitCount, Integer limitTime,
            Boolean privateSign) {
        serviceUrl = url;
        initialized = true;
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    /** Common properties of every later report; a key set again replaces its value. */
    public static synchronized void set(Map<String, String> properties) {
        if (properties != null) {
            PROPERTIES.putAll(properties);
        }
    }

    /** Reports before init are dropped, as the SDK has no collect URL then. */
    public static synchronized void report(Map<String, Object> customData) {
        if (!initialized) {
            return;
        }
        Map<String, Object> event = new HashMap<>(PROPERTIES);
        if (customData != null) {
            event.putAll(customData);
        }
        if (debug) {
            Log.d(TAG, "report to " + serviceUrl + ": " + event);
        }
    }
}
