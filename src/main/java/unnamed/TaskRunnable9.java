/*
 * Packages a string and two longs with their ErrorHandler3 so the dispatch can happen later on
 * whichever thread runs this Runnable.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

// Runnable that forwards the captured arguments to ErrorHandler3.dispatch when run.
@NBSInstrumented
final class TaskRunnable9 implements Runnable
{
    /**
     * Transient, so Java serialization leaves this handler out.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final ErrorHandler3 handler;
    private final String value;
    private final long first;
    private final long second;

    TaskRunnable9(final ErrorHandler3 handler, final String value, final long first, final long second)
    {
        this.handler = handler;
        this.value = value;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run()
    {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Arguments reach dispatch in constructor order; an exception thrown here skips the post
        // instrumentation call below.
        handler.dispatch(value, first, second);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
