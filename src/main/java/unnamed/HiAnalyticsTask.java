/*
 * Holds the five arguments of one analytics call and makes the call when apply() runs it as a
 * Function1, with mode choosing between b.h and b.c.
 */
package unnamed;

import com.hihonor.hianalytics.process.b;
import com.hihonor.hianalytics.threads.Function1;

public final class HiAnalyticsTask implements Function1 {
    // Selects which analytics call apply() makes
    public final int mode;
    public final String eventName;
    public final int count;
    public final long startTime;
    public final long endTime;
    public final int level;

    public HiAnalyticsTask(String eventName, int count, long startTime, long endTime, int level, int mode) {
        this.mode = mode;
        this.eventName = eventName;
        this.count = count;
        this.startTime = startTime;
        this.endTime = endTime;
        this.level = level;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        // Only mode 0 calls b.h, and every other value, including negatives, falls to b.c with the
        // same five arguments.
        switch (this.mode) {
            case 0:
                // Whatever b.h or b.c returns is handed back unchanged as apply's result.
                return b.h(this.eventName, this.count, this.startTime, this.endTime, this.level);
            default:
                return b.c(this.eventName, this.count, this.startTime, this.endTime, this.level);
        }
    }
}
