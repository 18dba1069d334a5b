/*
 * Provides one shared empty source that completes every subscriber at once with no items. As a
 * callable it returns null as its scalar value, and its call body is wrapped by
 * performance-monitoring hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.internal.subscriptions.EmptySubscription;

/**
 * A Flowable that completes immediately.
 */
@NBSInstrumented
public final class EmptyCallable extends we1<Object> implements ValueCallable<Object> {
    public static final we1<Object> INSTANCE = new EmptyCallable();

    private EmptyCallable() {
    }

    @Override
    public Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return null;
    }

    @Override
    public void subscribeActual(Observer2<? super Object> s) {
        EmptySubscription.complete(s);
    }
}
