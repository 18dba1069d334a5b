/*
 * Base activity that wires a MAGEEngineApi to a full-screen MAGESurfaceView inside a FrameLayout.
 * Both onCreate overloads run the same sequence: onBeforeCreate before the platform onCreate, then
 * onCreateCore, which builds the engine API with hook, lifecycle and metadata callbacks wrapping
 * this activity, routes engine messages to onEngineMessageCallback_RenderThread, creates the view
 * tree and finally calls onAfterCreate. Subclasses implement the abstract engine hooks, whose
 * suffixes name the thread they are meant for, and may override the metadata getters, which report
 * nothing by default.
 */
package com.dorbebex.mage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Optional;

/**
 * 【中文注释】Mage 提供的标准 Activity 模板。
 */
public abstract class MAGEActivity extends Activity {
    protected SurfaceView surfaceView;
    protected FrameLayout frameLayout;
    protected MAGEEngineApi engineApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onBeforeCreate();
        super.onCreate(savedInstanceState);
        onCreateCore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        onBeforeCreate();
        super.onCreate(savedInstanceState, persistentState);
        onCreateCore();
    }

    public void onBeforeCreate() {
        // interface
    }

    public abstract void onEngineApiCreate_UIThread(Context context);

    public abstract void onEngineRenderStarted_RenderThread();

    public abstract void onEngineRenderDestroyed_RenderThread();

    public abstract void onEngineMessageCallback_RenderThread(String key, String value);

    public abstract void onEngineRenderUpdated_RenderThread();

    public abstract void onEngineApiDestroy_UIThread(Context context);

    public void onCreateCore() {
        // All callbacks are attached before onCreateSurfaceView, so the engine API has them before
        // the surface view exists.
        engineApi = new MAGEEngineApi(new ActivityHookCallback(this));
        engineApi.register(new ActivityLifecycleCallback(this));
        engineApi.setEngineMessageListener(this::onEngineMessageCallback_RenderThread);
        engineApi.setApplicationMetaDataCallback(
                new ActivityMetaDataCallback(this)
        );
        onCreateSurfaceView();
        onAfterCreate();
    }

    public MAGEEngineApi getEngineApi() {
        return this.engineApi;
    }

    public FrameLayout getFrameLayout() {
        return this.frameLayout;
    }

    /**
     * The cast holds only while onCreateSurfaceView builds a MAGESurfaceView; after
     * removeSurfaceView this returns null.
     */
    public MAGESurfaceView getMAGESurfaceView() {
        return (MAGESurfaceView) this.surfaceView;
    }

    public SurfaceView getSurfaceView() {
        return this.surfaceView;
    }

    public void onAfterCreate() {
        // interface
    }

    public void onCreateSurfaceView() {
        // The surface view starts as the frame's only child, and the frame becomes the whole
        // content view.
        this.surfaceView = new MAGESurfaceView(this);
        this.frameLayout = new FrameLayout(this);
        // A generated id lets the frame be referenced without a layout resource id.
        int id = View.generateViewId();
        this.frameLayout.setId(id);
        this.frameLayout.addView(this.surfaceView);
        setContentView(this.frameLayout);
        this.frameLayout.requestFocus();
    }

    /**
     * Returns empty unless a subclass overrides it; the two getters below behave the same way.
     */
    public Optional<Boolean> getApplicationMetaBoolean(String name) {
        return Optional.empty();
    }

    public Optional<Integer> getApplicationMetaInt(String name) {
        return Optional.empty();
    }

    public Optional<String> getApplicationMetaString(String name) {
        return Optional.empty();
    }

    public void removeAllViews() {
        // Removes every child, surface view included, but the surfaceView field keeps its
        // reference.
        this.frameLayout.removeAllViews();
    }

    public void removeSurfaceView() {
        // Shrinks the surface buffer to 0x0 before detaching; afterwards surfaceView is null, so a
        // second call throws NullPointerException.
        this.surfaceView.getHolder().setFixedSize(0, 0);
        this.frameLayout.removeView(this.surfaceView);
        this.surfaceView = null;
    }
}
