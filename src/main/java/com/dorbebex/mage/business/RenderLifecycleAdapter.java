/*
 * Receives render lifecycle callbacks from the engine API and forwards them to the engine's
 * render-thread hooks.
 */
package com.dorbebex.mage.business;

import com.dorbebex.mage.MAGEEngineApi;

public final class RenderLifecycleAdapter
        implements MAGEEngineApi.MAGEEngineLifecycleCallback
{
    public final MAGEBaseBusinessEngine engine;

    public RenderLifecycleAdapter(MAGEBaseBusinessEngine engine)
    {
        this.engine = engine;
    }

    @Override
    public final void onStarted()
    {
        // A render start marks the engine as resumed and not paused before the subclass hook runs,
        // so that hook already sees the updated flags.
        this.engine.isResumedRender = true;
        this.engine.isPausedRender = false;
        this.engine.onEngineRenderStarted_RenderThread();
    }

    @Override
    public final void onUpdated()
    {
        this.engine.onEngineRenderUpdated_RenderThread();
    }

    @Override
    public final void onDestroyed()
    {
        this.engine.onEngineRenderDestroyed_RenderThread();
    }
}
