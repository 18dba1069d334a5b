/*
 * Relays engine render lifecycle events (started, updated, destroyed) to the matching
 * render-thread methods of a MAGEActivity. Each method makes exactly one call and keeps no state,
 * so the activity decides all behaviour.
 */
package com.dorbebex.mage;

public final class ActivityLifecycleCallback implements MAGEEngineApi.MAGEEngineLifecycleCallback {
    public ActivityLifecycleCallback(MAGEActivity mageActivity) {
        super();
        this.activity = mageActivity;
    }

    @Override
    public final void onDestroyed() {
        this.activity.onEngineRenderDestroyed_RenderThread();
    }

    @Override
    public final void onStarted() {
        this.activity.onEngineRenderStarted_RenderThread();
    }

    @Override
    public final void onUpdated() {
        this.activity.onEngineRenderUpdated_RenderThread();
    }

    public final com.dorbebex.mage.MAGEActivity activity;
}
