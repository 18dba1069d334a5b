/*
 * Blocks on two futures and combines their results, cast to String, into a StringPair. An
 * interruption or a failed future surfaces as InterruptedException or ExecutionException. The work
 * sits between NBSRunnableInstrumentation pre- and post-run hooks.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

@NBSInstrumented
final class PairFutureCallable implements Callable {

    private final ListenableFuture firstFuture;
    private final ListenableFuture secondFuture;

    PairFutureCallable(ListenableFuture firstFuture, ListenableFuture secondFuture) {
        this.firstFuture = firstFuture;
        this.secondFuture = secondFuture;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Waits for the first future before querying the second; a result that is not a String
        // throws ClassCastException.
        StringPair pair = new StringPair((String) this.firstFuture.get(), (String) this.secondFuture.get());
        NBSRunnableInstrumentation.sufRunMethod(this);
        return pair;
    }
    public transient NBSRunnableInspect  nbsHandler=new NBSRunnableInspect();
}
