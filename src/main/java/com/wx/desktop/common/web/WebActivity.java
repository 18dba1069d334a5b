/*
 * Shows one web page in a WebView, taking its address and title from the launching Intent extras
 * "key_string" and "key_title". BaseActivity.onCreate inflates the layout from getLayoutId and
 * then calls init. init sets up the WebView, loads the address only if WebViewUrlWhiteListManager
 * accepts it, and otherwise finishes the activity. Later navigation goes through webViewClient,
 * which sends tel: links to the dialer and applies the same whitelist check to every other link.
 * The lifecycle, touch and key overrides wrap the base calls with NBS instrumentation calls.
 */
package com.wx.desktop.common.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.wx.desktop.common.R;
import com.wx.desktop.core.base.view.BaseActivity;

import unnamed.ImageScaleAnimator;
import unnamed.SendEventHelper;

/**
 * 加载web页的Activity
 */
@NBSInstrumented
public class WebActivity extends BaseActivity {

    /**
     * Holds the "key_string" extra and stays null when the Intent has no such extra.
     */
    private String url;

    private String title = "";
    private WebView webView;

    private Context appContext;

    private ImageView backImageView;

    /**
     * Every branch returns true, so the WebView never follows a link by itself and each navigation
     * decision is made here.
     */
    private final WebViewClient webViewClient = new NBSWebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            ModuleSharedComponents.logger.i("WebActivity", "shouldOverrideUrlLoading--url:" + url);
            // A tel: link is not loaded into the page: it opens the dialer with the number filled
            // in.
            if (url.startsWith("tel:")) {
                // 表示这个link是电话
                SendEventHelper.sendEvent("EVENT_START_OTHER_APP_ACTIVITY", "true");
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                // If no app can handle the dial Intent, the exception is only logged and the
                // current page stays open.
                try {
                    startActivity(it);
                } catch (ActivityNotFoundException e) {
                    ModuleSharedComponents.logger.e("WebActivity", e.getMessage());
                }
                return true;
            } else {
                // A whitelisted link is loaded into the same view. Any other link closes the whole
                // activity, not just the navigation.
                if (WebViewUrlWhiteListManager.INSTANCE.isInWhiteList(url)) {
                    view.loadUrl(url);
                } else {
                    finish();
                }
                return true;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("key_string");
            title = intent.getStringExtra("key_title");
        }
        // Kept only for the back button animation and set to null just before the activity
        // finishes.
        appContext = this.getApplicationContext();
        webView = findViewById(R.id.webview);
        RelativeLayout navLayout = findViewById(R.id.nav_back);
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(title);

        backImageView = findViewById(R.id.back_iv);
        backImageView.setOnClickListener(new WebActivity.BackClickListener());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 禁用file协议，防止被恶意注入路径
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);
        // 地址白名单校验
        if (WebViewUrlWhiteListManager.INSTANCE.isInWhiteList(url)) {
            webView.loadUrl(url);
        } else {
            finish();
        }
        NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
    }

    /**
     * Every touch goes to the gesture instrumentation first, then dispatches normally, and the
     * base result is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the null assignment mean destroy runs at most once, even if onDestroy
        // is reached again.
        if (webView != null) {
            ModuleSharedComponents.logger.d("WebActivity", "onDestroy: start");
            webView.destroy();
            ModuleSharedComponents.logger.d("WebActivity", "onDestroy: end");
            webView = null;
        }
    }

    /**
     * After recording the key, this falls through to BaseActivity.onKeyDown. There the back key
     * goes through keyBack, which is not overridden here, so back keeps its default behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Plays the scale animation on the back icon. The callback given to imageScale drops the icon
     * and context references and then finishes the activity.
     */
    @NBSInstrumented
    final class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            final ImageScaleAnimator imageAnimator = new ImageScaleAnimator();
            imageAnimator.imageScale(appContext, backImageView, () -> {
                clearBackImageView();
                clearAppContext();
                finish();
            });
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * super.onCreate runs BaseActivity.onCreate, which sets the layout and calls init, so all of
     * that falls inside the begin/end span.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Unlike the other lifecycle hooks, stop is reported with a single call made before the base
     * method.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    private void clearBackImageView() {
        backImageView = null;
    }

    private void clearAppContext() {
        appContext = null;
    }
}
