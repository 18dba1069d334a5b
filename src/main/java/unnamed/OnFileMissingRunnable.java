/*
 * Main-thread step that CopyMediaThread posts when the source file does not exist. It only clears
 * the wallpaper's copying flag.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class OnFileMissingRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final CopyMediaThread copyThread;
    OnFileMissingRunnable(CopyMediaThread copyThread) {
        this.copyThread = copyThread;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // No visibility replay here, because no copy was produced.
        copyThread.wallpaper.copying = false;
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
