package com.dorbebex.mage;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import unnamed.EngineMessageListener;
import unnamed.TypedDispatcher;

/**
 * Encapsulated surface view hosting the engine rendering in current view.
 */
public class MAGESurfaceView extends SurfaceView implements SurfaceHolder.Callback2 {

    private static final String TAG = "MAGESurfaceView";

    boolean isApiCreated = false;

    boolean isApiDestroyed = false;

    MAGEEngineApi engineApi;

    /**
     * May be set after the engine has already signalled create or destroy.
     * setMageEngineApiCallback replays those events.
     */
    MAGEEngineApiCallback mMageEngineApiCallback = null;

    private MAGEEngineApi.MAGEApplicationMetaDataCallback applicationMetaDataCallback = null;

    MAGEEngineApi.MAGEEngineApiHookCallback apiHookCallback = new SurfaceHookCallback(this);

    MAGEEngineApi.MAGEEngineLifecycleCallback lifecycleCallback = new SurfaceLifecycleForwarder(this);

    MAGEEngineApi.MAGEEngineMessageCallback messageCallback = new EngineMessageListener(this, 1);

    /**
     * Rendering mode definition.
     */
    public enum MAGERenderMode {
        /**
         * On demand rendering mode. When you need to render on demand, you can call requestRender.
         */
        RENDERMODE_WHEN_DIRTY,

        /**
         * Automatic rendering mode, the engine continuously refreshes the screen.
         */
        RENDERMODE_CONTINUOUSLY
    }

    /**
     * Static entry that reaches the private message handler of the given view.
     */
    public static void forwardEngineMessage(final MAGESurfaceView magesv, final String key, final String value) {
        magesv.handleEngineMessage(key, value);
    }

    /**
     * Messages that arrive while no callback is set are dropped.
     */
    private void handleEngineMessage(String key, String value) {
        if (mMageEngineApiCallback != null) {
            mMageEngineApiCallback.onEngineMessage_RenderThread(key, value);
        }
    }

    /**
     * Called from create and again from onAttachedToWindow after a detach. onDetachedFromWindow
     * removes all three registrations.
     */
    private void registerEngineApiCallback() {
        engineApi.register(lifecycleCallback);
        engineApi.registerEngineApiHookCallback(apiHookCallback);
        engineApi.registerEngineMessageListener(messageCallback);
    }

    private void unregisterEngineApiCallback() {
        engineApi.unregister(lifecycleCallback);
        engineApi.unregisterEngineApiHookCallback(apiHookCallback);
        engineApi.unregisterEngineMessageListener(messageCallback);
    }

    /**
     * Initializes MAGESurfaceView and internal engine.
     *
     * @param context Context instance.
     */
    public MAGESurfaceView(Context context) {
        super(context);
        create();
    }

    /**
     * Initializes MAGESurfaceView and internal engine.
     *
     * @param context Context context instance.
     * @param attrs AttributeSet Attribute set.
     */
    public MAGESurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        create();
    }

    /**
     * Initializes MAGESurfaceView and internal engine.
     *
     * @param context Context instance.
     * @param attrs AttributeSet Attribute set.
     * @param defStyleAttr int Style attribute.
     */
    public MAGESurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        create();
    }

    /**
     * Initializes MAGESurfaceView and internal engine.
     *
     * @param context Context
     * @param attrs AttributeSet Attribute set.
     * @param defStyleAttr int Style attribute.
     * @param defStyleRes int Style resource instance.
     */
    public MAGESurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        create();
    }

    /**
     * Customize the creation method.
     */
    public void create() {
        // Every constructor ends here. The shared instance from getInstance is reused when there
        // is one; otherwise a new engine is made.
        Log.d(TAG, "create(" + hashCode() + ")");
        engineApi = MAGEEngineApi.getInstance();
        if (engineApi == null) {
            engineApi = new MAGEEngineApi();
        }
        if (applicationMetaDataCallback != null) {
            engineApi.setApplicationMetaDataCallback(applicationMetaDataCallback);
        }
        // onCreate runs before the holder callback and the engine callbacks are added.
        engineApi.onCreate(getContext().getApplicationContext(), getContext().getAssets());
        final SurfaceHolder sh = getHolder();
        sh.addCallback(this);
        registerEngineApiCallback();
    }

    /**
     * Gets the engine api.
     *
     * @return MAGEEngineApi engine api.
     */
    public MAGEEngineApi getEngineApi() {
        return engineApi;
    }

    /**
     * Get rendering mode.
     *
     * @return MAGERenderMode render mode.
     */
    public MAGERenderMode getRenderMode() {
        return engineApi.getRenderMode();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "onAttachedToWindow(" + ((this.engineApi == null) ? false : this.engineApi.isValid()) + ")");
        // After a detach, engineApi is null. Reattaching then rebuilds the engine, its callbacks
        // and the holder callback that the detach removed. On the first attach, create has already
        // done this, so only onAttachedToWindow is forwarded.
        if (this.engineApi == null || !this.engineApi.isValid()) {
            this.engineApi = MAGEEngineApi.getInstance();
            if (this.engineApi == null) {
                this.engineApi = new MAGEEngineApi();
            }
            if (applicationMetaDataCallback != null) {
                this.engineApi.setApplicationMetaDataCallback(applicationMetaDataCallback);
            }
            this.engineApi.onCreate(getContext(), getContext().getAssets());
            registerEngineApiCallback();

            final SurfaceHolder sh = getHolder();
            sh.addCallback(this);
        }
        this.engineApi.onAttachedToWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged(" + newConfig.toString() + ")");
        super.onConfigurationChanged(newConfig);
        if (engineApi != null) {
            engineApi.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Log.d(TAG, "onDetachedFromWindow()");
        // The order is engine detach, then destroy, then callback removal. The reference and the
        // replay flags are then cleared, so a later setMageEngineApiCallback replays nothing.
        super.onDetachedFromWindow();
        if (engineApi != null) {
            engineApi.onDetachedFromWindow();
            engineApi.onDestroy();
            unregisterEngineApiCallback();
        }
        final SurfaceHolder sh = getHolder();
        sh.removeCallback(this);
        mMageEngineApiCallback = null;
        engineApi = null;
        isApiCreated = false;
        isApiDestroyed = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is handed to the engine and consumed, so none passes on to views behind.
        engineApi.onTouchEvent(event);
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (engineApi != null) {
            Log.d(TAG, "onWindowFocusChanged(" + hasWindowFocus + "," + engineApi.getRenderMode() + ")");
            // Focus drives the engine's resume and pause, and this happens before the focus change
            // itself is forwarded.
            if (hasWindowFocus) {
                engineApi.onResume();
            } else {
                engineApi.onPause();
            }
            engineApi.onWindowFocusChanged(hasWindowFocus);
        } else {
            Log.w(TAG, "onWindowFocusChanged(" + hasWindowFocus + ") failed, engineApi is null!");
        }
    }

    /**
     * Requests rendering of an image frame.
     *
     */
    public void requestRender() {
        if (engineApi != null) {
            engineApi.requestRender();
        }
    }

    /**
     * Asynchronous message.
     *
     * @param msg MAGEMessager message handle.
     */
    public void sendMessage(MAGEEngineApi.MAGEMessager msg) {
        if (engineApi != null) {
            engineApi.sendMessage(msg);
        }
    }

    /**
     * Send message to engine. You can send any string message to engine.
     *
     * @param key Message type key
     * @param value Message content, any string format can be supported
     */
    public void sendMessageToEngine(String key, String value) {
        if (engineApi != null) {
            engineApi.sendMessageToEngine(key, value);
        }
    }

    /**
     * set ApplicationMetaDataCallback.
     *
     * @param applicationMetaDataCallback ApplicationMetaDataCallback data
     */
    public void setApplicationMetaDataCallback(MAGEEngineApi.MAGEApplicationMetaDataCallback applicationMetaDataCallback) {
        this.applicationMetaDataCallback = applicationMetaDataCallback;
        if (engineApi != null && applicationMetaDataCallback != null) {
            engineApi.setApplicationMetaDataCallback(applicationMetaDataCallback);
        }
    }

    /**
     * Sets the callback that receives engine api events.
     *
     * @param mageEngineApiCallback is MageEngineApiCallback object
     */
    public void setMageEngineApiCallback(MAGEEngineApiCallback mageEngineApiCallback) {
        // Replays lifecycle events already signalled. A callback set late still receives create
        // and, if it has happened, destroy.
        this.mMageEngineApiCallback = mageEngineApiCallback;

        if (isApiCreated) {
            mMageEngineApiCallback.onApiCreate_UIThread(getContext());
        }
        if (isApiDestroyed) {
            mMageEngineApiCallback.onApiDestroy_UIThread(getContext());
        }
    }

    /**
     * Setting rendering mode.
     *
     * @param renderMode Rendering mode, including continuous rendering and on demand rendering.
     */
    public void setRenderMode(final MAGERenderMode renderMode) {
        if (engineApi != null) {
            engineApi.setRenderMode(renderMode);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, TypedDispatcher.concatStringIntStringIntString("surfaceChanged(", width, "*", height, ")"));
        engineApi.surfaceChanged(holder.getSurface(), format, width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated(" + hashCode() + ")");
        // onStart comes before surfaceCreated. surfaceDestroyed mirrors this by calling onStop
        // first.
        engineApi.onStart();
        engineApi.surfaceCreated(holder.getSurface());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed(" + hashCode() + ")");
        engineApi.onStop();
        engineApi.surfaceDestroyed(holder.getSurface());
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        Log.d(TAG, "surfaceRedrawNeeded(" + hashCode() + ")");
        engineApi.surfaceRedrawNeeded(holder.getSurface());
    }

}
