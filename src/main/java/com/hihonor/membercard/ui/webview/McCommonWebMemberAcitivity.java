/*
 * Web activity routed at /MemberCard/McCommonWebMemberAcitivity. It wraps lifecycle, touch and key
 * events in instrumentation calls, and reloads the page on resume when needRefresh is set or when
 * request 18 returns RESULT_OK. It also intercepts link loading: overrideUrlLoading sends URLs
 * accepted by WebNavigator2.isUrl, and shop links that carry a launchExtra url, to jump. While
 * pendingLoad is set, jump reloads the page in place; otherwise it opens a native trade-in page or
 * a new web activity.
 */
package com.hihonor.membercard.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.callback.McWebCall;
import com.hihonor.membercard.internal.JumpSingle;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.McCardLogger;
import unnamed.WebNavigator2;

@NBSInstrumented
@Route(path = "/MemberCard/McCommonWebMemberAcitivity")
public class McCommonWebMemberAcitivity extends McCommonWebActivity {
    @Override
    protected final int[] getContentViewIds() {
        // Returns no ids, so the pad padding and ring setup in the base classes are given no
        // views.
        return new int[]{};
    }

    @Override
    public void onPageFinish() {
        super.onPageFinish();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        McCardLogger.d("CommonWebMemberAcitivity", "onActivityResult requestCode = " + requestCode + " -resultCode = " + resultCode);
        // Request code 18 with RESULT_OK reloads the current page; any other code or result leaves
        // the page as it is.
        if (requestCode == 18) {
            if (Activity.RESULT_OK == resultCode) {
                if (mWebView != null) {
                    mWebView.reload();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        // The begin and end instrumentation calls wrap each lifecycle super call, so the
        // measurement covers the base-class work.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        McCardLogger.d("CommonWebMemberAcitivity", "onResume()");
        // needRefresh is cleared before the reload, so each time the flag is set the page reloads
        // once.
        if (mWebView != null && needRefresh) {
            McCardLogger.d("CommonWebMemberAcitivity", "onResume WebView.reload()");
            needRefresh = false;
            mWebView.reload();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * 拦截app内跳转,打开新的页面继续加载url
     */
    @Override
    public boolean overrideUrlLoading(String url) {
        // Empty or null URLs return false without any handling here.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (WebNavigator2.isUrl(url)) {
            jump(url);
            return true;
        }
        // For shop links, the target comes from the launchExtra query parameter read as JSON; for
        // example, launchExtra={"url":"<page>"} jumps to <page>. A missing parameter, a missing or
        // empty url field, or malformed JSON falls back to the parent's handling.
        if (url.contains("hshop://shop.example")) {
            try {
                final Uri uri = Uri.parse(url);
                String launchExtra = uri.getQueryParameter("launchExtra");
                if (TextUtils.isEmpty(launchExtra)) {
                    return super.overrideUrlLoading(url);
                }
                JSONObject jsonObject = new JSONObject(launchExtra);
                String webUrl = jsonObject.getString("url");
                if (TextUtils.isEmpty(webUrl)) {
                    return super.overrideUrlLoading(url);
                }
                jump(webUrl);
                return true;
            } catch (JSONException e) {
                return super.overrideUrlLoading(url);
            }
        }
        return super.overrideUrlLoading(url);
    }

    /**
     * While pendingLoad is set, the call reloads the current page, ignores url and clears the
     * flag. Otherwise, recycler-route links go to the native TradeInPage through the configured
     * McWebCall, and nothing happens if none is set; all other links open in a new web activity.
     */
    private void jump(String url) {
        if (mWebView != null && pendingLoad) {
            McCardLogger.d("CommonWebMemberAcitivity", "onResume WebView.reload()");
            pendingLoad = false;
            mWebView.reload();
        } else {
            McCardLogger.d("jump to new McCommonWebMemberAcitivity");
            if (url.contains("shop.example/cn/m/recycler/route")) { //回收
                McWebCall webCall = McSingle.config().getWebCall();
                if (webCall != null) {
                    webCall.openNativePage(this, "TradeInPage", JumpSingle.getWebParam().putString("url", url));
                }
            } else {
                // Opened with an empty title, the tag "IN" and the code 82, all passed through to
                // WebNavigator2.
                WebNavigator2.openWithWebActivity(this, "", url, "IN", 82);
            }
        }
    }
}
