/*
 * Hosts the engine on a TextureView: it obtains the shared MAGEEngineApi or creates one, drives it
 * from view and SurfaceTexture callbacks, and routes touch input and engine messages. Construction
 * calls create(), which starts the API and registers three callbacks; when the SurfaceTexture
 * appears a Surface is wrapped around it and handed to the engine. onSurfaceTextureDestroyed tears
 * everything down and sets engineApi to null, and the next onAttachedToWindow builds and registers
 * a fresh API. Most public calls are ignored while engineApi is null.
 */
package com.dorbebex.mage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import unnamed.MessageCallbackRouter;

public class MAGETextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "MAGETextureView";

    public enum MAGERenderMode {
        RENDERMODE_WHEN_DIRTY,
        RENDERMODE_CONTINUOUSLY
    }
    
    /**
     * Null from onSurfaceTextureDestroyed until onAttachedToWindow obtains a new instance.
     */
    MAGEEngineApi engineApi;
    /**
     * Together with isApiDestroyed, lets setMageEngineApiCallback replay a create or destroy event
     * to a callback set late; both are reset to false on teardown.
     */
    boolean isApiCreated = false;
    boolean isApiDestroyed = false;
    /**
     * Wraps the current SurfaceTexture; released only through setSurface(null).
     */
    Surface mSurface = null;

    /**
     * Receives engine messages and replayed API events; cleared on teardown, so it must be set
     * again after the view is rebuilt.
     */
    MAGEEngineApiCallback mMageEngineApiCallback = null;
    /**
     * Kept here so a recreated engine API in onAttachedToWindow receives it again.
     */
    private MAGEEngineApi.MAGEApplicationMetaDataCallback applicationMetaDataCallback = null;
    
    /**
     * Field initializers run before the constructor body, so these three listeners already exist
     * when create() registers them; the same instances are later unregistered.
     */
    MAGEEngineApi.MAGEEngineApiHookCallback apiHookCallback = new TextureHookForwarder(this);
    MAGEEngineApi.MAGEEngineLifecycleCallback lifecycleCallback = new TextureLifecycleForwarder(this);

    MAGEEngineApi.MAGEEngineMessageCallback messageCallback = new MessageCallbackRouter(this, 1);

    public MAGETextureView(Context context) {
        super(context);

        this.create();
    }

    public MAGETextureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.create();
    }

    public MAGETextureView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        this.create();
    }

    public MAGETextureView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);

        this.create();
    }

    /**
     * Static entry to the private handleEngineMessage, so code outside this class can deliver
     * engine messages to this view.
     */
    public static void forwardEngineMessage(MAGETextureView view, String key, String value) {
        view.handleEngineMessage(key, value);
    }

    private Surface getSurface() {
        return this.mSurface;
    }
    
    // Releases the current surface when cleared
    private void setSurface(Surface surface) {
        if (surface == null) {
            Surface currentSurface = this.mSurface;
            if (currentSurface != null) {
                currentSurface.release();
            }
        }
        this.mSurface = surface;
    }

    // Forwards an engine message to the registered callback
    private void handleEngineMessage(String key, String value) {
        // Messages arriving while no callback is set are dropped.
        MAGEEngineApiCallback callback = this.mMageEngineApiCallback;
        if (callback != null) {
            callback.onEngineMessage_RenderThread(key, value);
        }
    }

    /**
     * Removes exactly the three listeners registerEngineApiCallback added, and is called on
     * teardown before engineApi is dropped.
     */
    private void unregisterEngineApiCallback() {
        engineApi.unregister(lifecycleCallback);
        engineApi.unregisterEngineApiHookCallback(apiHookCallback);
        engineApi.unregisterEngineMessageListener(messageCallback);
    }

    private void registerEngineApiCallback() {
        engineApi.register(lifecycleCallback);
        engineApi.registerEngineApiHookCallback(apiHookCallback);
        engineApi.registerEngineMessageListener(messageCallback);
    }

    ///////////////////////////////////////////////////////////////////////////
    // View lifecycle
    ///////////////////////////////////////////////////////////////////////////
    public void create() {
        Log.d(TAG, "create(" + this.hashCode() + ")");

        // Reuses the shared instance when getInstance returns one; otherwise a private one is
        // created.
        this.engineApi = MAGEEngineApi.getInstance();
        if (engineApi == null) {
            this.engineApi  = new MAGEEngineApi();
        }

        // From a constructor this field is still null; setApplicationMetaDataCallback passes it on.
        if (this.applicationMetaDataCallback != null) {
            this.engineApi.setApplicationMetaDataCallback(this.applicationMetaDataCallback);
        }

        // The API is created before any surface is handled, since onSurfaceTextureAvailable calls
        // onStart on it.
        this.engineApi.onCreate(this.getContext(), this.getContext().getAssets());

        this.setSurfaceTextureListener(this);
        // If the SurfaceTexture already exists, no availability callback follows setting the
        // listener, so the handler is invoked directly with the current size.
        if (this.isAvailable()) {
            SurfaceTexture surfaceTexture = this.getSurfaceTexture();
            if (surfaceTexture != null) {
                this.onSurfaceTextureAvailable(surfaceTexture, this.getWidth(), this.getHeight());
            }
        }

        // Touch events on this view go to a TextureTouchListener bound to it.
        this.setOnTouchListener(new TextureTouchListener(this));

        this.registerEngineApiCallback();
    }

    @Override
    public void onAttachedToWindow() {
        Log.d(TAG, "onAttachedToWindow(" + (this.engineApi != null && this.engineApi.isValid()) + ")");
        super.onAttachedToWindow();
        
        // Repeats create()'s API setup after teardown or when the instance is no longer valid; the
        // surface is not touched here and arrives through onSurfaceTextureAvailable.
        if (this.engineApi == null || this.engineApi.isValid() == false) {
            this.engineApi = MAGEEngineApi.getInstance();
            if (this.engineApi == null) {
                this.engineApi = new MAGEEngineApi();
            }
            if (this.applicationMetaDataCallback != null) {
                this.engineApi.setApplicationMetaDataCallback(this.applicationMetaDataCallback);
            }

            this.engineApi.onCreate(this.getContext(), this.getContext().getAssets());

            this.registerEngineApiCallback();
        }

        // Runs on both paths, so the engine always learns of the attach.
        this.engineApi.onAttachedToWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged(" + newConfig.toString() + ")");
        super.onConfigurationChanged(newConfig);

        if (this.engineApi != null) {
            this.engineApi.onConfigurationChanged(newConfig);
        } else {
            Log.w(TAG, "onConfigurationChanged failed, engineApi is null!!!");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Log.d(TAG, "onDetachedFromWindow()");
        super.onDetachedFromWindow();

        if (this.engineApi != null) {
            this.engineApi.onDetachedFromWindow();
        } else {
            Log.w(TAG, "onDetachedFromWindow failed, engineApi is null!!!");
        }
    }

    @Override
    public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        Log.d(TAG, "onSizeChanged(" + newWidth + "x" + newHeight + ")");
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        Log.d(TAG, "onVisibilityChanged(" + visibility + ")");
        super.onVisibilityChanged(changedView, visibility);

        if (this.engineApi != null) {
            // VISIBLE resumes the engine and gives it focus; INVISIBLE or GONE pauses it and
            // reports focus lost.
            if (visibility == VISIBLE) {
                this.engineApi.onResume();
            } else {
                this.engineApi.onPause();
            }
            this.engineApi.onWindowFocusChanged(visibility == VISIBLE);
        } else {
            Log.w(TAG, "onVisibilityChanged(" + visibility + ") failed, engineApi is null!!!");
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // SurfaceTextureListener
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int newWidth, int newHeight) {
        Log.d(TAG, "onSurfaceTextureAvailable(" + newWidth + "x" + newHeight + ")");
        this.mSurface = new Surface(surfaceTexture);

        // Start comes first, then the surface is created and sized; format is passed as 0, so a
        // 1080x1920 texture sends surfaceChanged(surface, 0, 1080, 1920).
        this.engineApi.onStart();
        this.engineApi.surfaceCreated(this.mSurface);
        this.engineApi.surfaceChanged(this.mSurface, 0, newWidth, newHeight);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int newWidth, int newHeight) {
        Log.d(TAG, "onSurfaceTextureSizeChanged(" + newWidth + "x" + newHeight + ")");
        Surface surface = this.getSurface();
        // Resizes reuse the Surface made in onSurfaceTextureAvailable.
        this.engineApi.surfaceChanged(surface, 0, newWidth, newHeight);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.d(TAG, "onSurfaceTextureDestroyed()");
        // The engine is stopped and told the surface is gone before the Surface is released, then
        // destroyed, and only after that are its listeners removed and the reference dropped.
        this.engineApi.onStop();
        this.engineApi.surfaceDestroyed(this.mSurface);
        this.setSurface(null);
        this.engineApi.onDestroy();

        this.unregisterEngineApiCallback();
        this.mMageEngineApiCallback = null;

        this.engineApi = null;
        this.isApiCreated = false;
        this.isApiDestroyed = false;

        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    /**
     * Frame updates need no handling here.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    ///////////////////////////////////////////////////////////////////////////
    // Publics
    ///////////////////////////////////////////////////////////////////////////
    public void setApplicationMetaDataCallback(MAGEEngineApi.MAGEApplicationMetaDataCallback metaDataCallback) {
        // The callback is stored even with no engine, so create() or onAttachedToWindow can apply
        // it; a null argument is stored but not passed to the engine.
        this.applicationMetaDataCallback = metaDataCallback;
        if (this.engineApi != null && metaDataCallback != null) {
            this.engineApi.setApplicationMetaDataCallback(metaDataCallback);
        }
    }

    public MAGEEngineApi getEngineApi() {
        return engineApi;
    }

    public void setMageEngineApiCallback(MAGEEngineApiCallback mageEngineApiCallback) {
        this.mMageEngineApiCallback = mageEngineApiCallback;
        // Replays the last recorded API event right away; with both flags false no replay happens.
        if (isApiCreated) {
            mMageEngineApiCallback.onApiCreate_UIThread(getContext());
        }
        if (isApiDestroyed) {
            mMageEngineApiCallback.onApiDestroy_UIThread(getContext());
        }
    }

    /**
     * These calls do nothing after onSurfaceTextureDestroyed until the view is attached again.
     */
    public void sendMessage(MAGEEngineApi.MAGEMessager message) {
        if (this.engineApi != null) {
            this.engineApi.sendMessage(message);
        }
    }

    public void sendMessageToEngine(String key, String value) {
        if (this.engineApi != null) {
            this.engineApi.sendMessageToEngine(key, value);
        }
    }

    /**
     * Render mode changes are ignored while engineApi is null.
     */
    public void setRenderMode(MAGESurfaceView.MAGERenderMode renderMode) {
        if (this.engineApi != null) {
            this.engineApi.setRenderMode(renderMode);
        }
    }

    public MAGESurfaceView.MAGERenderMode getRenderMode() {
        return this.engineApi.getRenderMode();
    }

    public void requestRender() {
        if (this.engineApi != null) {
            this.engineApi.requestRender();
        }
    }

}
