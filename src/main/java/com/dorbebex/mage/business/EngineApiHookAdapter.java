/*
 * Forwards the engine API's create and destroy hooks to the owning engine's UI-thread callbacks,
 * passing the context through unchanged.
 */
package com.dorbebex.mage.business;

import android.content.Context;

import com.dorbebex.mage.MAGEEngineApi;

public final class EngineApiHookAdapter
        implements MAGEEngineApi.MAGEEngineApiHookCallback
{
    /**
     * The engine that receives every forwarded hook.
     */
    public final MAGEBaseBusinessEngine engine;

    public EngineApiHookAdapter(MAGEBaseBusinessEngine engine)
    {
        this.engine = engine;
    }

    @Override
    public final void onCreate(Context context)
    {
        engine.onEngineApiCreate_UIThread(context);
    }

    @Override
    public final void onDestroy(Context context)
    {
        engine.onEngineApiDestroy_UIThread(context);
    }
}
