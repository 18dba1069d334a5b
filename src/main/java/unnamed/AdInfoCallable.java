/*
 * Callable that returns the AdInfo computed by the wrapped SessionRecord.
 * NBSRunnableInstrumentation's pre-run and post-run hooks are called on this object before and
 * after that work.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class AdInfoCallable implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final SessionRecord source;

    AdInfoCallable(SessionRecord source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // If computeAdInfo throws, the exception escapes and sufRunMethod is never reached.
        AdInfo adInfo =
                source.computeAdInfo();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return adInfo;

    }
}
