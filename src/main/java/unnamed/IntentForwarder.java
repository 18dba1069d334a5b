/*
 * Routes an intent to one of two kinds of target, chosen by a type code fixed at construction.
 * Type 0 passes it to a B1 target's d method; any other type hands the target, as a
 * ModuleServiceLifecycleObserver, and the intent to ad.b. The cast happens only when a runs.
 */
package unnamed;

import android.content.Intent;

import io.appmetrica.analytics.impl.B1;
import io.appmetrica.analytics.impl.I1;
import io.appmetrica.analytics.impl.ad;
import io.appmetrica.analytics.modulesapi.internal.service.ModuleServiceLifecycleObserver;

public final class IntentForwarder implements I1 {
    public final int type;
    public final Object target;

    @Override
    public final void a(Intent intent) {
        // type selects which kind of target receives the intent
        switch (this.type) {
            case 0:
                ((B1) this.target).d(intent);
                return;
            default:
                ad.b((ModuleServiceLifecycleObserver) this.target, intent);
                return;
        }
    }
    /**
     * Arguments come target first and type second, the reverse of the field order.
     */
    public IntentForwarder(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    
}
