/*
 * Hosts the growth-level web page on top of McCommonWebActivity and adds an action-bar end button
 * that opens the rules page. onCreate may capture a growthUrl extra, and initCustomActionBar wires
 * the end button and applies the first colors. Links that WebNavigator2 recognises are caught in
 * overrideUrlLoading and passed to jump. jump either reloads the current page or opens a new web
 * activity, depending on the inherited pendingLoad flag. The inherited flags needRefresh,
 * pendingLoad, endIconVisible and colorAppIndex are shared with the base activity and its page
 * bridge, and the lifecycle overrides wrap super calls in instrumentation begin/end hooks.
 */
package com.hihonor.membercard.ui.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.membercard.R;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ScreenUtils;
import unnamed.WebNavigator2;
import unnamed.McCardLogger;
import com.hihonor.android.support.utils.NoDoubleClickListener;
import unnamed.ToastUtil2;
import unnamed.ViewUtil;

/**
 * 成长等级页面
 */
@NBSInstrumented
@Route(path = "/MemberCard/McCommonWebMemberGroupAcitivity")
public class McCommonWebMemberGroupAcitivity extends McCommonWebActivity {
    /**
     * Set only in initCustomActionBar, so it stays null before that; setActionBartColor checks for
     * null because the action listener can fire earlier.
     */
    private HwImageView endButton;
    /**
     * Used as the Context inside the anonymous click listener, where `this` would be the listener
     * rather than the activity.
     */
    private McCommonWebMemberGroupAcitivity activityContext = this;
    /**
     * Taken from the intent when present; otherwise filled from the cached rule URL on the first
     * click, and kept for later clicks once set.
     */
    private String growthUrl;

    /**
     * constructor
     */
    public McCommonWebMemberGroupAcitivity() {

    }

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Only non-empty extras are kept, so an empty extra leaves growthUrl null and the
            // click handler falls back to the cache.
            if (!TextUtils.isEmpty(intent.getStringExtra("growthUrl"))) {
                growthUrl = intent.getStringExtra("growthUrl");
            }
        }
        // On every web action, the toolbar and status-bar colors are reapplied through mHandler,
        // so changes to endIconVisible or colorAppIndex made after creation become visible.
        setActionListener((type, data) -> mHandler.post(this::setActionBartColor));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected final int[] getContentViewIds() {
        return new int[0];
    }


    @Override
    protected final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        McCardLogger.d("CommonWebMemberGroupAcitivity", "onResume()");
        // needRefresh is set from the page bridge; clearing it before reload means one flag gives
        // exactly one reload on the next resume.
        if (mWebView != null && needRefresh) {
            McCardLogger.d("CommonWebMemberGroupAcitivity", "onResume WebView.reload()");
            needRefresh = false;
            mWebView.reload();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean overrideUrlLoading(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Recognised links are opened by jump instead of in this WebView, and true reports them as
        // handled; an empty url returns false at once.
        if (WebNavigator2.isUrl(url)) {
            jump(url);
            return true;
        }
        return super.overrideUrlLoading(url);
    }


    private void jump(String url) {
        McCardLogger.d("CommonWebMemberGroupAcitivity jump, isIsCurrentPageRefresh:" + pendingLoad);
        // When pendingLoad is set, the clicked url is not opened at all: the current page reloads
        // once and the flag is cleared, so the next click navigates normally.
        if (mWebView != null && pendingLoad) {
            McCardLogger.d("CommonWebMemberGroupAcitivity", "onResume WebView.reload()");
            pendingLoad = false;
            mWebView.reload();
        } else {
            // For example, a url containing "h5/myHonor/personalRights" is opened with 70, and
            // every other url is opened with 82.
            if (url.contains("h5/myHonor/personalRights")) {
                // 特权权益标识为70
                WebNavigator2.openWithWebActivity(this, "", url, "IN", 70);
            } else {
                // 成长等级标识为82
                WebNavigator2.openWithWebActivity(this, "", url, "IN", 82);
            }
        }
    }

    @Override
    public void initCustomActionBar() {
        super.initCustomActionBar();
        endButton = (HwImageView) ViewUtil.findViewById(mActionBarView, R.id.btn_end);
        endButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The network is checked first; when offline, a toast is shown and no url is
                // resolved.
                if (!ScreenUtils.isNetworkAvailable(activityContext)) {
                    ToastUtil2.show(R.string.network_error);
                    return;
                }
                // 积分规则
                if (TextUtils.isEmpty(growthUrl)) {
                    growthUrl = CacheSingle.getCache().getRuleUrl();
                }
                // If neither the intent nor the cache supplies a url, the click does nothing.
                if (!TextUtils.isEmpty(growthUrl)) {
                    Intent intent = new Intent(activityContext, McCommonWebActivity.class);
                    intent.putExtra("url", growthUrl);
                    startActivity(intent);
                }
            }
        });
        setActionBartColor();
    }

    private void setActionBartColor() {
        if (endButton == null) {
            return;
        }
        // endIconVisible drives both the button's visibility and the palette. For example, visible
        // with colorAppIndex 1 gives growth_webone_bg_color; a hidden button, or any index other
        // than 0 to 2, gives magic_color_bg_cardview.
        endButton.setVisibility(endIconVisible ? View.VISIBLE : View.GONE);
        int colorRes;
        if (endIconVisible) {
            switch (this.colorAppIndex) {
                case 0:
                    colorRes = R.color.growth_webzero_bg_color;
                    break;
                case 1:
                    colorRes = R.color.growth_webone_bg_color;
                    break;
                case 2:
                    colorRes = R.color.growth_webtwo_bg_color;
                    break;
                default:
                    colorRes = R.color.magic_color_bg_cardview;
                    break;
            }
        } else {
            colorRes = R.color.magic_color_bg_cardview;
        }

        // The toolbar may be absent, in which case only the status bar is recolored.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (null != toolbar) {
            toolbar.setBackgroundColor(getResources().getColor(colorRes));
        }
        ScreenUtils.setStatusBarColor(this, ContextCompat.getColor(this, colorRes));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture is recorded before normal dispatch; the returned result is the one from
        // super.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageFinish() {
        super.onPageFinish();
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
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
