/*
 * Wraps AudioStateProvider.buildAudioState in a Callable so it can be submitted to an executor,
 * with the NBSRunnableInstrumentation pre and post hooks around the call.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class ComputeCallable implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final AudioStateProvider delegate;

    ComputeCallable(AudioStateProvider directorateImpl) {
        this.delegate = directorateImpl;
    }

    @Override
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        AudioState audioState = this.delegate.buildAudioState();
        // There is no finally block, so if buildAudioState throws, sufRunMethod is not reached.
        NBSRunnableInstrumentation.sufRunMethod(this);
        return audioState;
    }

}
