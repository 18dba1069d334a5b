/*
 * Records engine API create and destroy hooks on a MAGESurfaceView and notifies its callback, if
 * one is set.
 */
package com.dorbebex.mage;

import android.content.Context;

public final class SurfaceHookCallback implements MAGEEngineApi.MAGEEngineApiHookCallback {

    public SurfaceHookCallback(MAGESurfaceView mageSurfaceView) {
        super();
        this.surfaceView = mageSurfaceView;
    }

    @Override
    public final void onCreate(Context context) {
        // The two flags are always set as a pair, so after any hook exactly one of them is true.
        this.surfaceView.isApiCreated = true;
        this.surfaceView.isApiDestroyed = false;

        // With no callback set, only the flags change.
        if (this.surfaceView.mMageEngineApiCallback != null) {
            this.surfaceView.mMageEngineApiCallback.onApiCreate_UIThread(context);
        }
    }

    @Override
    public final void onDestroy(Context context) {
        this.surfaceView.isApiCreated = false;
        this.surfaceView.isApiDestroyed = true;

        if (this.surfaceView.mMageEngineApiCallback != null) {
            this.surfaceView.mMageEngineApiCallback.onApiDestroy_UIThread(context);
        }
    }

    public final com.dorbebex.mage.MAGESurfaceView surfaceView;
}
