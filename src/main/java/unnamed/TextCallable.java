/*
 * Callable that returns the string from TextSource.encodeBase64, bracketed by the NBS runnable
 * instrumentation's pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Callable;

@NBSInstrumented
final class TextCallable implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final TextSource source;

    TextCallable(TextSource source) {
        this.source = source;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws UnsupportedEncodingException {
        NBSRunnableInstrumentation.preRunMethod(this);
        // An UnsupportedEncodingException leaves call before the post-run hook; run through an
        // executor, Future.get reports it wrapped in ExecutionException.
        String result = this.source.encodeBase64();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }
}
