/*
 * Records timestamps through a Coordinator, and shared instances come from ReporterProvider for a
 * given context. recordNow and recordWithAd both record the clock's current time under code -1.
 * record passes the caller's code and time through unchanged.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzfr;

public final class TimestampReporter {
    private final Clock3 clock;
    private final Coordinator coordinator;

    TimestampReporter(Clock3 clock3, Coordinator coordinator) {
        this.clock = clock3;
        this.coordinator = coordinator;
    }

    public static TimestampReporter from(Context context) {
        return ReporterProvider.getInstance(context).getTimestampReporter();
    }

    public final void recordNow() {
        long currentTimeMillis = this.clock.currentTimeMillis();
        this.coordinator.recordTimestamp(-1, currentTimeMillis);
    }

    public final void recordWithAd(zzfr request) {
        long currentTimeMillis = this.clock.currentTimeMillis();
        this.coordinator.recordTimestamp(-1, currentTimeMillis);
    }

    public final void record(int i, long j) {
        this.coordinator.recordTimestamp(i, j);
    }
}
