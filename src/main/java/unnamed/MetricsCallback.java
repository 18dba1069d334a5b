/*
 * Turns start timestamps into elapsed times and records them, with or without a detail string, on
 * the owning ConfigLoader2's stats recorder.
 */
package unnamed;

import java.util.Objects;

final class MetricsCallback implements StatsListener {
    final ConfigLoader2 owner;

    MetricsCallback(ConfigLoader2 configLoader2) {
        Objects.requireNonNull(configLoader2);
        this.owner = configLoader2;
    }

    @Override // unnamed.StatsListener
    public final void onCountEvent(int eventId, long startTimeMillis) {
        // Elapsed time comes from the wall clock in milliseconds, e.g. a start of 1000 read at
        // 1250 records 250.
        this.owner.getStatsRecorder().recordElapsed(eventId, System.currentTimeMillis() - startTimeMillis);
    }

    @Override // unnamed.StatsListener
    public final void onNamedEvent(int eventId, long startTimeMillis, String detail) {
        this.owner.getStatsRecorder().recordElapsedWithDetail(eventId, System.currentTimeMillis() - startTimeMillis, detail);
    }
}
