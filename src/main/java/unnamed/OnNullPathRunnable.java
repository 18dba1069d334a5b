/*
 * Main-thread step that CopyMediaThread posts when the source path is null or empty. It only
 * clears the wallpaper's copying flag.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class OnNullPathRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final CopyMediaThread copyThread;
    OnNullPathRunnable(CopyMediaThread copyThread) {
        this.copyThread = copyThread;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Same body as the other failure runnables; only the posting site differs.
        copyThread.wallpaper.copying = false;
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
