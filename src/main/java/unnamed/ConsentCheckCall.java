/*
 * Runs the store's restoreFromBackup as a Callable and returns its outcome boxed as a Boolean. The
 * two instrumentation calls bracket that work.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class ConsentCheckCall implements Callable {
    private final FileBackedStore store;

    ConsentCheckCall(FileBackedStore fileBackedStore) {
        this.store = fileBackedStore;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        boolean restored = this.store.restoreFromBackup();
        Boolean result = new Boolean(restored);
        // There is no finally block, so if restoreFromBackup throws, this closing hook is skipped
        // and the exception reaches the caller.
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
}
