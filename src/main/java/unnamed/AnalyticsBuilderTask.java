/*
 * Deferred call on an analytics manager builder: the builder, an integer and a mode are captured
 * at construction, and apply runs one of two static builder routines with them and returns its
 * result.
 */
package unnamed;

import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.hihonor.hianalytics.threads.Function1;

public final class AnalyticsBuilderTask implements Function1 {
    public final int mode;
    public final HiAnalyticsManager.Builder builder;
    public final int value;

    /**
     * The second argument is the value and the third is the mode, the reverse of the field order.
     */
    public AnalyticsBuilderTask(HiAnalyticsManager.Builder builder, int i, int i2) {
        this.mode = i2;
        this.builder = builder;
        this.value = i;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        // Mode 0 selects b; any other mode selects n.
        switch (this.mode) {
            case 0:
                return HiAnalyticsManager.Builder.b(this.builder, this.value);
            default:
                return HiAnalyticsManager.Builder.n(this.builder, this.value);
        }
    }
}
