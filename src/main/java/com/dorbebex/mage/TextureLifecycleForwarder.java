/*
 * Relays the engine's started, updated and destroyed events to the callback held by a
 * MAGETextureView, one call per event.
 */
package com.dorbebex.mage;

public final class TextureLifecycleForwarder implements MAGEEngineApi.MAGEEngineLifecycleCallback {
    public final MAGETextureView textureView;

    public TextureLifecycleForwarder(MAGETextureView view) {
        this.textureView = view;
    }

    @Override
    public final void onStarted() {
        // The view's callback is read afresh on each event, so one set or cleared later takes
        // effect at once; while it is null the event is dropped.
        if (textureView.mMageEngineApiCallback != null) {
            textureView.mMageEngineApiCallback.onEngineStarted_RenderThread();
        }
    }

    @Override
    public final void onUpdated() {
        if (textureView.mMageEngineApiCallback != null) {
            textureView.mMageEngineApiCallback.onEngineUpdated_RenderThread();
        }
    }

    @Override
    public final void onDestroyed() {
        if (textureView.mMageEngineApiCallback != null) {
            textureView.mMageEngineApiCallback.onEngineDestroyed_RenderThread();
        }
    }
}
