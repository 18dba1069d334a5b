/*
 * Stores the arguments for a deferred w2 call: apply calls w2.s when kind is non-zero and w2.e
 * when it is 0, passing eventName, eventType and config each time.
 */
package unnamed;

import com.hihonor.hianalytics.hnha.o0;
import com.hihonor.hianalytics.hnha.w2;
import com.hihonor.hianalytics.threads.Function1;

public final class HiAnalyticsSupplier  implements Function1 {
    public final String eventName;

    public final int eventType;

    public final o0 config;

    public final int kind;

    @Override
    public final Object apply() {
        return (kind != 0 ? w2.s(eventName, eventType, config) : w2.e(eventName, eventType, config));
    }

    public HiAnalyticsSupplier(String eventName, int eventType, o0 config, int kind) {
        this.kind = kind;
        this.eventName = eventName;
        this.eventType = eventType;
        this.config = config;
    }
}
