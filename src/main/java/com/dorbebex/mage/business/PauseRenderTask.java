/*
 * Runnable posted to the main looper by pauseRender_UIThread when that method is called off the UI
 * thread. It sets the engine's flags to paused and pauses rendering, with instrumentation pre- and
 * post-run hooks around the work.
 */
package com.dorbebex.mage.business;

import com.dorbebex.mage.MAGEEngineApi;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class PauseRenderTask
        implements Runnable
{
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final MAGEBaseBusinessEngine engine;

    public PauseRenderTask(MAGEBaseBusinessEngine engine)
    {
        this.engine = engine;
    }

    @Override
    public final void run()
    {
        NBSRunnableInstrumentation.preRunMethod(this);
        MAGEEngineApi engineApi = engine.engineApi;
        // Skips the work if the API is gone or no longer valid, so a task that runs late after
        // teardown changes no flags.
        if ((engineApi != null) && (engineApi.isValid()))
        {
            engine.isResumedRender = false;
            engine.isPausedRender = true;
            engine.engineApi.pauseRender();
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
