/*
 * Deferred function that passes the captured owner and snapshot to a static helper on
 * DispatchReceiverHolder and returns that helper's result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.descriptors.b;

class DispatchReceiverLambda implements Function0 {
    private final DispatchReceiverHolder owner;
    private final b snapshot;

    public DispatchReceiverLambda(DispatchReceiverHolder thisRunnable, b snapshot) {
        this.owner = thisRunnable;
        this.snapshot = snapshot;
    }

    @Override
    public Object invoke() {
        return DispatchReceiverHolder.withDispatchReceiver_delegate$lambda$2(owner, snapshot);
    }
}
