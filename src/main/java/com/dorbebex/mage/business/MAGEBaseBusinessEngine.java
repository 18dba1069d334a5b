/*
 * Base for a surface-driven rendering engine that owns one MAGEEngineApi and maps host surface,
 * visibility and touch events onto it. The constructor runs the native entry hook and creates the
 * API with a hook adapter. It then registers a render lifecycle adapter and routes engine messages
 * to the abstract render-thread callback. Subclasses supply the native entry and exit hooks and
 * the UI- and render-thread callbacks. The two render flags are shared with PauseRenderTask,
 * ResumeRenderTask and RenderLifecycleAdapter, which write them directly.
 */
package com.dorbebex.mage.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.dorbebex.mage.MAGEEngineApi;

import unnamed.LogHelper;

public abstract class MAGEBaseBusinessEngine
{
    private static final String TAG = "MAGEBaseBusinessEngine";
    private static final String VERSION = "1.0.0_1";
    protected Context globalContext;
    protected Handler uiHandler;
    protected MAGEEngineApi engineApi;
    /**
     * Cleared together with isPausedRender by the constructor; after that, every write sets the
     * two flags to opposite values, so at most one of them is true.
     */
    protected boolean isResumedRender;
    protected boolean isPausedRender;

    public MAGEBaseBusinessEngine(Context context)
    {

        this.isResumedRender = false;
        this.isPausedRender = false;

        // Runs before globalContext, uiHandler and the API are assigned, so a subclass entry hook
        // cannot use them.
        onNativeEntryPoint();

        this.globalContext = context;

        this.uiHandler = new Handler(Looper.getMainLooper());

        this.engineApi = new MAGEEngineApi(new EngineApiHookAdapter(this));

        // This registration is what lets a render start mark the flags as resumed and reach
        // onEngineRenderStarted_RenderThread.
        this.engineApi.register(new RenderLifecycleAdapter(this));

        // Engine messages arrive here and are handed to the subclass under its render-thread
        // callback name.
        this.engineApi.setEngineMessageListener(
                (phpMesAbility, eventDetail) -> onEngineMessageCallback_RenderThread(phpMesAbility, eventDetail));
    }

    public void onCreate(SurfaceHolder holder)
    {
        Log.i(TAG, "onCreate");
        // Gives the API the application context and asset manager taken from the context passed to
        // the constructor.
        this.engineApi.onCreate(this.globalContext.getApplicationContext(), this.globalContext.getAssets());
    }

    public void onDestroy()
    {
        Log.i(TAG, "onDestroy");

        // Teardown runs in this order: unregister lifecycle callbacks, native exit hook, API
        // destroy, then drop the queued UI work.
        this.engineApi.unregisterAll();

        onNativeExitPoint();

        this.engineApi.onDestroy();

        // Passing null removes every pending callback and message, so a PauseRenderTask or
        // ResumeRenderTask that is already queued never runs.
        this.uiHandler.removeCallbacksAndMessages(null);
        this.uiHandler = null;
    }

    public void onSurfaceCreated(SurfaceHolder holder)
    {
        Log.i(TAG, "onSurfaceCreated");

        // Starts the API before handing it the new surface; onSurfaceDestroyed mirrors this by
        // stopping the API before releasing the surface.
        this.engineApi.onStart();

        this.engineApi.surfaceCreated(holder.getSurface());
    }

    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        Log.i(TAG, "onSurfaceChanged, width: " + width + ", height: " + height);

        this.engineApi.surfaceChanged(holder.getSurface(), format, width, height);
    }

    public void onSurfaceRedrawNeeded(SurfaceHolder holder)
    {
        Log.i(TAG, "onSurfaceRedrawNeeded");

        this.engineApi.surfaceRedrawNeeded(holder.getSurface());
    }

    public void onSurfaceDestroyed(SurfaceHolder holder)
    {
        Log.i(TAG, "onSurfaceDestroyed");

        this.engineApi.onStop();

        this.engineApi.surfaceDestroyed(holder.getSurface());
    }

    public void onVisibilityChanged(boolean visible)
    {
        LogHelper.logBoolean("onVisibilityChanged: ", TAG, visible);
        // Visible resumes the API and hidden pauses it; the same flag is then reported as window
        // focus.
        if (visible)
        {
            this.engineApi.onResume();
        }
        else
        {
            this.engineApi.onPause();
        }
        this.engineApi.onWindowFocusChanged(visible);
    }

    public void onTouchEvent(MotionEvent event)
    {
        this.engineApi.onTouchEvent(event);
    }

    public abstract void onEngineMessageCallback_RenderThread(String phpMesAbility, String phpMesInfo);

    public abstract void onEngineRenderDestroyed_RenderThread();

    public abstract void onEngineRenderStarted_RenderThread();

    public abstract void onEngineRenderUpdated_RenderThread();

    public abstract void onEngineApiCreate_UIThread(Context context);

    public abstract void onEngineApiDestroy_UIThread(Context context);

    public abstract void onNativeEntryPoint();

    public abstract void onNativeExitPoint();

    public Context getContext()
    {
        return this.globalContext;
    }

    /**
     * On the main looper's thread, this sets the flags and resumes at once. On any other thread it
     * posts a ResumeRenderTask, which first checks that the API still exists and is valid. For
     * example, when called from the render thread, the flags change only after the main thread
     * runs the task.
     */
    public void resumeRender_UIThread()
    {
        if (isUIThread())
        {
            this.isResumedRender = true;
            this.isPausedRender = false;
            this.engineApi.resumeRender();
        }
        else
        {
            this.uiHandler.post(new ResumeRenderTask(this));
        }
    }

    /**
     * Follows the same pattern as resumeRender_UIThread: it pauses directly on the UI thread and
     * otherwise posts a PauseRenderTask, so the flags change only once that task runs.
     */
    public void pauseRender_UIThread()
    {
        if (isUIThread())
        {
            this.isResumedRender = false;
            this.isPausedRender = true;
            this.engineApi.pauseRender();
        }
        else
        {
            this.uiHandler.post(new PauseRenderTask(this));
        }
    }

    public void setRenderFps(int fps)
    {
        this.engineApi.setEngineFps(fps);
    }

    public MAGEEngineApi getEngineApi()
    {
        return this.engineApi;
    }

    public Handler getUIHandler()
    {
        return this.uiHandler;
    }

    /**
     * Compares loopers, so it is true only on the thread that runs the main looper.
     */
    public boolean isUIThread()
    {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public boolean isMainThread()
    {
        // Compares thread objects instead of loopers; on the main thread it gives the same answer
        // as isUIThread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public boolean isRenderResumed()
    {
        return this.isResumedRender;
    }

    public boolean isRenderPaused()
    {
        return this.isPausedRender;
    }
}
