/*
 * Base activity that fixes the screen orientation (portrait unless DisplayUtil.isPadOrTahiti
 * holds, then landscape), sets the content from getLayout and runs subclass hooks in a fixed
 * order: initView, pad setup, initListener, then initData. It also sets up the action-bar back
 * arrow, maps the home menu item to back navigation, keeps getIntent current on new intents, and
 * calls the leak helper on destroy.
 */
package com.hihonor.membercard.ui.webview;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.AccessibilityUtils2;
import unnamed.McCardLogger;
import unnamed.MemoryLeakHelper;
import unnamed.DisplayUtil;
import unnamed.WebViewHelper;

@NBSInstrumented
public abstract class BaseActivity extends BaseCheckPermissionActivity {
    /**
     * Set by subclasses while video plays full screen; while it is true, configuration changes
     * leave the orientation alone.
     */
    protected boolean isPlayingVideoWithFullScreen = false;

    public void onBackPressed(View v) {
        onBackPressed();
    }

    public static void fixMemoryLeak(Context context) {
        MemoryLeakHelper.fixAllLeak(context);
    }

    public TextView findTitleView() {
        // Looks up the framework's action_bar_title id by name; the result depends on the window
        // containing that framework view.
        int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        return (TextView) getWindow().findViewById(titleId);
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * Empty hook that runs right after super.onCreate and before setContentView, so a subclass can
     * act before any layout exists.
     */
    public void jumpActivityInOnCreateMustAfterSuper(){
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPlayingVideoWithFullScreen) {
            return;
        }
        // setRequestedOrientation is called only when the orientation differs, so repeated
        // configuration changes do not request the same value again.
        int currentOrientation = getRequestedOrientation();
        if (!DisplayUtil.isPadOrTahiti(this)) {
            if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            setForPad();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate, so it is set before the base classes
        // run their creation steps.
        if (!DisplayUtil.isPadOrTahiti(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);

        jumpActivityInOnCreateMustAfterSuper();
        setContentView(getLayout());
        // If WebView is unavailable and the layout contains one, onCreate stops here, and none of
        // the init hooks are called.
        if (!WebViewHelper.isWebViewEnable(getApplicationContext())
                && WebViewHelper.isContainWebView(findViewById(android.R.id.content))) {
            McCardLogger.error("no WebView");
            return;
        }
        DisplayUtil.initForRing(this, getContentViewIds());
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true); //显示返回箭头
            actionBar.setHomeButtonEnabled(true);
            // The action-bar container is found by its framework id name and passed to the
            // accessibility setup for the back action.
            int resId = Resources.getSystem().getIdentifier("action_bar_container", "id", "android");
            View titleContainer = findViewById(resId);
            AccessibilityUtils2.actionBarAccessBack(titleContainer);
        }

        initView();
        if(DisplayUtil.isPadOrTahiti(this)){
            setForPad();
        }
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Leak cleanup is done before the superclass runs its own destroy logic.
        fixMemoryLeak(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the new one.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        // The instrumentation exit call is made on both return paths, so every enter call has a
        // matching exit.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return handled;
    }
}
