/*
 * Main-thread step that CopyMediaThread posts when a copy with the same digest already exists. It
 * clears the copying flag and replays the current visibility, as after a fresh copy.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class OnSameVideoRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final CopyMediaThread copyThread;
    OnSameVideoRunnable(CopyMediaThread copyThread) {
        this.copyThread = copyThread;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Clearing before onVisibilityChanged means the replay runs with copying already false.
        copyThread.wallpaper.copying = false;
        copyThread.wallpaper.onVisibilityChanged(copyThread.wallpaper.visible);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
