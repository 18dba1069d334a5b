/*
 * Relays the engine API's create and destroy hooks to a MAGETextureView, keeping its isApiCreated
 * and isApiDestroyed flags opposite to each other and passing the Context to the view's callback
 * when one is set.
 */
package com.dorbebex.mage;

import android.content.Context;

public final class TextureHookForwarder implements MAGEEngineApi.MAGEEngineApiHookCallback {
    public final MAGETextureView textureView;

    public TextureHookForwarder(MAGETextureView view) {
        this.textureView = view;
    }

    @Override
    public final void onCreate(Context context) {
        // The flags change before the callback runs, so the callback already sees the new state.
        textureView.isApiCreated = true;
        textureView.isApiDestroyed = false;
        if (textureView.mMageEngineApiCallback != null) {
            textureView.mMageEngineApiCallback.onApiCreate_UIThread(context);
        }
    }

    @Override
    public final void onDestroy(Context context) {
        textureView.isApiCreated = false;
        textureView.isApiDestroyed = true;
        if (textureView.mMageEngineApiCallback != null) {
            textureView.mMageEngineApiCallback.onApiDestroy_UIThread(context);
        }
    }
}
