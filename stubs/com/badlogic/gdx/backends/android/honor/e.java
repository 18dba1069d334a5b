// Stand-in for the vendor fork of the libgdx Android backend's view controller (its minified name
// com.badlogic.gdx.backends.android.honor.e, as callers use it): makes the texture view for an
// application listener, and stands as the gdx Application (files, preferences, logs, runnables on the
// main looper). The GL engine is not rebuilt here: nothing is rendered, the listener is not started and
// there is no Graphics, Input, Audio or Net (plain stand-in).
package com.badlogic.gdx.backends.android.honor;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidClipboard;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.utils.Clipboard;
import java.util.ArrayList;
import java.util.List;

public class e implements Application {
    private final Context context;
    private GLTextureView20 view;
    private boolean rendering = true;
    private ApplicationListener listener;
    private Files files;
    private int logLevel = LOG_INFO;
    private ApplicationLogger applicationLogger;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<LifecycleListener> lifecycleListeners = new ArrayList<>();

    public e(Context context) {
        this.context = context;
    }

    public View initializeForView(ApplicationListener listener, Object config) {
        this.listener = listener;
        view = new GLTextureView20(context);
        return view;
    }

    @Override
    public ApplicationListener getApplicationListener() {
        return listener;
    }

    @Override
    public Audio getAudio() {
        return null;
    }

    @Override
    public Input getInput() {
        return null;
    }

    @Override
    public synchronized Files getFiles() {
        if (files == null) {
            files = new DefaultAndroidFiles(context.getAssets(), new ContextWrapper(context), false);
        }
        return files;
    }

    @Override
    public Net getNet() {
        return null;
    }

    @Override
    public void log(String tag, String message) {
        // Writes straight to android.util.Log and never uses a logger set through
        // setApplicationLogger, unlike libgdx's AndroidApplication, which logs through its
        // application logger; error and debug below do the same.
        if (logLevel >= LOG_INFO) Log.i(tag, message);
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_INFO) Log.i(tag, message, exception);
    }

    @Override
    public void error(String tag, String message) {
        if (logLevel >= LOG_ERROR) Log.e(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_ERROR) Log.e(tag, message, exception);
    }

    @Override
    public void debug(String tag, String message) {
        if (logLevel >= LOG_DEBUG) Log.d(tag, message);
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_DEBUG) Log.d(tag, message, exception);
    }

    @Override
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public int getLogLevel() {
        return logLevel;
    }

    @Override
    public void setApplicationLogger(ApplicationLogger applicationLogger) {
        this.applicationLogger = applicationLogger;
    }

    @Override
    public ApplicationLogger getApplicationLogger() {
        // Null until a logger is set, where libgdx's AndroidApplication starts with its own
        // Android logger.
        return applicationLogger;
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public int getVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    @Override
    public long getJavaHeap() {
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    @Override
    public long getNativeHeap() {
        return android.os.Debug.getNativeHeapAllocatedSize();
    }

    @Override
    public Preferences getPreferences(String name) {
        return new AndroidPreferences(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override
    public Clipboard getClipboard() {
        return new AndroidClipboard(context);
    }

    @Override
    public void postRunnable(Runnable runnable) {
        // Runs the runnable on the main looper, whereas libgdx queues it for the render thread
        // ahead of the next frame.
        mainHandler.post(runnable);
    }

    @Override
    public void exit() {
        // Only releases the view; libgdx's AndroidApplication finishes its activity here.
        release();
    }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            // Listeners are only stored: nothing here calls their pause, resume or dispose, as
            // libgdx does.
            lifecycleListeners.add(listener);
        }
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.remove(listener);
        }
    }

    @Override
    public Graphics getGraphics() {
        return null;
    }

    public void resumeRendering(String reason) {
        rendering = true;
    }

    public void pauseRendering(String reason) {
        rendering = false;
    }

    /** Asks for a frame; with no renderer only the view is invalidated. */
    public void requestRender(String reason) {
        if (rendering && view != null) {
            view.postInvalidate();
        }
    }

    public void release() {
        if (view != null) {
            view.release();
            view = null;
        }
    }
}
