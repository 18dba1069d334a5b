// Stand-in for the vendor framework's HiViewEx (com.hihonor.android.app): the system's HiView
// fault/statistics reporting service, which this host lacks. An event is built from its id and a
// JSON string, tagged with the reporting app, and report() writes it to the log.
package com.hihonor.android.app;

import android.content.Context;
import android.util.Log;

public final class HiViewEx {
    private static final String TAG = "HiViewEx";

    private HiViewEx() {
    }

    public static HiEvent byJson(int eventId, String json) {
        return new HiEvent(eventId, json);
    }

    public static void report(HiEvent event) {
        if (event != null) {
            Log.i(TAG, "report " + event.eventId + " from " + event.packageName + ": " + event.json);
        }
    }

    public static final class HiEvent {
        final int eventId;
        final String json;
        String packageName;

        HiEvent(int eventId, String json) {
            this.eventId = eventId;
            this.json = json;
        }

        public HiEvent putAppInfo(Context context) {
            if (context != null) {
                packageName = context.getPackageName();
            }
            return this;
        }
    }
}
