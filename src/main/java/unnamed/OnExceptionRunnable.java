/*
 * Main-thread step that CopyMediaThread posts when copying throws. It only clears the wallpaper's
 * copying flag and does not replay visibility.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class OnExceptionRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final CopyMediaThread copyThread;
    OnExceptionRunnable(CopyMediaThread copyThread) {
        this.copyThread = copyThread;
    }

    @Override
    public void run() {
        // preRunMethod and sufRunMethod bracket the body for the NBS instrumentation.
        NBSRunnableInstrumentation.preRunMethod(this);
        copyThread.wallpaper.copying = false;
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
