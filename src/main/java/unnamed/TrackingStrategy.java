package unnamed;

/**
 * The download tracking's storage strategy: events are saved to the local database as they
 * happen, and the days before today are reported (and deleted) at the next start
 * (DownloadTracker.reportPreviousDaysEvents).
 */
public class TrackingStrategy {
    private static final String TAG = "TrackingStrategy";
    private EventStore2 storage;
    private TrackingReporter reporter;

    public void initTracking(EventStore2 storage, TrackingReporter reporter) {
        this.storage = storage;
        this.reporter = reporter;
    }

    public void save(EventConfig event) {
        if (storage == null || event == null) {
            TrackingKitLog.w(TAG, "save: not initialized or no event");
            return;
        }
        storage.saveEvent(event);
    }

    /** Reports and deletes what the store holds now. */
    public void report() {
        if (reporter != null) {
            reporter.report();
        }
    }
}
