/*
 * Main-thread step that CopyMediaThread posts after a successful copy: it clears the wallpaper's
 * copying flag and replays the current visibility through onVisibilityChanged.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class OnCopyDoneRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final CopyMediaThread copyThread;
    OnCopyDoneRunnable(CopyMediaThread copyThread) {
        this.copyThread = copyThread;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The flag is cleared first, so onVisibilityChanged runs with copying already false.
        copyThread.wallpaper.copying = false;
        copyThread.wallpaper.onVisibilityChanged(copyThread.wallpaper.visible);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
