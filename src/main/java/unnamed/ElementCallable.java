/*
 * Wraps a getClickSignals request on SignalGeneratorImpl as a Callable, using the context, tag and
 * view captured at construction and returning the resulting string.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class ElementCallable implements Callable {

    private final SignalGeneratorImpl signalGeneratorImpl;
    private final Context context;
    private final String tag;
    private final View anchor;
    public transient NBSRunnableInspect nbsHandler;

    ElementCallable(
            SignalGeneratorImpl signalGeneratorImpl,
            Context context,
            String tag,
            View anchor,
            Activity callToAction) {
        // Each instance gets its own inspect handler, which the NBS instrumentation hooks in call
        // receive through this.
        this.nbsHandler = new NBSRunnableInspect();
        this.signalGeneratorImpl = signalGeneratorImpl;
        this.context = context;
        this.tag = tag;
        this.anchor = anchor;
    }

    @Override
    public Object call() {
        // The pre and suf hooks bracket only the getClickSignals call, so the measured span covers
        // just the signal work.
        NBSRunnableInstrumentation.preRunMethod(this);
        String signals = this.signalGeneratorImpl.getClickSignals(this.context, this.tag, this.anchor);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return signals;
    }
}
