/*
 * Base for activities that use a template: onCreate sets the content view from getLayoutId and
 * then runs the subclass init through onBaseCreate. The activity exposes itself through the public
 * context field until onDestroy. The back key is routed through the keyBack hook, and the shared
 * logger is flushed whenever the activity pauses.
 */
package com.wx.desktop.core.base.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.misadex.modulecomponent.ModuleSharedComponents;

public abstract class BaseActivity extends AbstractActivity {
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        int layoutId = getLayoutId();
        // A layout id of 0 means no content view is set, and init still runs.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        onBaseCreate(savedInstanceState);
    }

    protected void onBaseCreate(Bundle savedInstanceState) {
        init(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true from keyBack consumes the back key. The default false lets the
                // framework handle it.
                if (keyBack()) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected boolean keyBack() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flushing on pause writes out buffered log lines before the app can go to the background
        // or be killed.
        ModuleSharedComponents.logger.flush();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
    }

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);
}
