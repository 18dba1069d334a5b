/*
 * Refreshes the SDK clock source on each event. The payload must be an ActivityHost, and the map
 * is ignored.
 */
package unnamed;

import java.util.Map;

final class StatsEventListener implements AdEventListener2 {
    StatsEventListener() {
    }

    @Override
    public final void handle(Object object, Map map) {
        ActivityHost activityHost = (ActivityHost) object;
        SdkInitializer2.getClockSource().refresh();
    }
}
