/*
 * Defers one of two static dispatch calls on an AnalyticsReporter for a fixed key, chosen by kind
 * when apply runs.
 */
package unnamed;

import com.hihonor.hianalytics.hnha.AnalyticsReporter;
import com.hihonor.hianalytics.threads.Function1;

public final class DispatchTask implements Function1 {
    public final int kind;

    public final AnalyticsReporter owner;

    public final String key;

    public DispatchTask(AnalyticsReporter owner, String key, int i) {
        this.kind = i;
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final Object apply() {
        // Only kind 0 selects the primary dispatch; every other value, negatives included, goes to
        // the secondary one.
        switch (this.kind) {
            case 0:
                return AnalyticsReporter.dispatchPrimary(this.owner, this.key);
            default:
                return AnalyticsReporter.dispatchSecondary(this.owner, this.key);
        }
    }
}
