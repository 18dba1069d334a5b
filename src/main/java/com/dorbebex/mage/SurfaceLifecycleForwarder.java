/*
 * Relays the engine's started, updated and destroyed events to the callback held by a
 * MAGESurfaceView, one call per event.
 */
package com.dorbebex.mage;

public final class SurfaceLifecycleForwarder implements MAGEEngineApi.MAGEEngineLifecycleCallback {
    public final MAGESurfaceView surfaceView;

    public SurfaceLifecycleForwarder(MAGESurfaceView view) {
        this.surfaceView = view;
    }

    @Override
    public final void onStarted() {
        // The view's callback is read afresh on each event, so one set or cleared later takes
        // effect at once; while it is null the event is dropped.
        if (surfaceView.mMageEngineApiCallback != null) {
            surfaceView.mMageEngineApiCallback.onEngineStarted_RenderThread();
        }
    }

    @Override
    public final void onUpdated() {
        if (surfaceView.mMageEngineApiCallback != null) {
            surfaceView.mMageEngineApiCallback.onEngineUpdated_RenderThread();
        }
    }

    @Override
    public final void onDestroyed() {
        if (surfaceView.mMageEngineApiCallback != null) {
            surfaceView.mMageEngineApiCallback.onEngineDestroyed_RenderThread();
        }
    }
}
