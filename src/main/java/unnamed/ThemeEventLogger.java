/*
 * Writes Android event-log entries named "onlineTheme_event_" plus the given name, tagged with the
 * hash code of DebugLogger2.TAG.
 */
package unnamed;

import android.util.EventLog;

public class ThemeEventLogger {
    public static final int EVENT_LOG_TAG = DebugLogger2.TAG.hashCode();

    public static void writeEvent(String eventName) {
        EventLog.writeEvent(EVENT_LOG_TAG, "onlineTheme_event_" + eventName);
    }
}
