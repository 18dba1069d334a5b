/*
 * Supplies the ad landing page's WebView. The view is built on a MutableContextWrapper around
 * HnAds' context (passed through RingtoneUtils.wrapContext), then the wrapper is rebound to this
 * page.
 */
package com.hihonor.adsdk.base.widget.base;

import android.content.Context;
import android.content.MutableContextWrapper;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.util.RingtoneUtils;
import com.hihonor.adsdk.base.widget.web.jsbridge.MyWebView;

/**
 * AdWebPage
 *
 */
public abstract class AdWebPage extends WebPageBase<BaseAd> {
    @Override
    protected MyWebView createWebView() {
        MutableContextWrapper contextWrapper = new MutableContextWrapper(
                RingtoneUtils.wrapContext(HnAds.get().getContext()));
        MyWebView webView = new MyWebView(contextWrapper);
        // 将contextWrapper的base context设置为当前页面
        Context usedContext = webView.getContext();
        // The page becomes the base context only after the view exists; the check skips rebinding
        // when the WebView reports a context that is not a MutableContextWrapper.
        if (usedContext instanceof MutableContextWrapper) {
            ((MutableContextWrapper) usedContext).setBaseContext(this);
        }
        return webView;
    }
}
