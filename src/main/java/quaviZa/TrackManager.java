/*
 * Eagerly created singleton facade for event tracking. It forwards both initialization and event
 * reports, unchanged, to the one TrackManagerImpl it owns, so callers depend only on the
 * TrackManagerApi interface.
 */
package quaviZa;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;

public class TrackManager implements TrackManagerApi {

    public static final TrackManager INSTANCE = new TrackManager();
    public final TrackManagerApi trackerImpl = new TrackManagerImpl();

    private TrackManager() { }

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void initTrackerSDK() {
        trackerImpl.initTrackerSDK();
    }

    @Override
    public void trackEvent(int eventType, @NonNull String eventId, @NonNull LinkedHashMap<String,
            String> trackMap) {
        trackerImpl.trackEvent(eventType, eventId, trackMap);
    }
}
