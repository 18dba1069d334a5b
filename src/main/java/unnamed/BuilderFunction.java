/*
 * Wraps one of three static builder operations as a Function1 so it can run later. The kind chosen
 * at construction selects k for 0, e for 1 and f for any other value; each is called with the
 * stored builder and int argument.
 */
package unnamed;

import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.hihonor.hianalytics.threads.Function1;

public final class BuilderFunction implements Function1 {
    public final int kind;
    public final HiAnalyticsManager.Builder builder;
    public final int arg;

    /**
     * The first int is the argument and the second is the kind. Swapping them would run a
     * different operation.
     */
    public BuilderFunction(HiAnalyticsManager.Builder builder, int i, int i2) {
        this.kind = i2;
        this.builder = builder;
        this.arg = i;
    }

    @Override
    public final Object apply() {
        switch (this.kind) {
            case 0: {
                return HiAnalyticsManager.Builder.k(this.builder, this.arg);
            }
            case 1: {
                return HiAnalyticsManager.Builder.e(this.builder, this.arg);
            }
        }
        return HiAnalyticsManager.Builder.f(this.builder, this.arg);
    }
}
