package com.hihonor.hm.h5.container.strategy;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import unnamed.H5ErrorListener;
import unnamed.WebInterceptor;

/**
 * Base of the H5 container's URL strategies: a strategy takes the URLs of its protocol (the scheme
 * that the subclass sets in protocolName) and loads them itself in dealInterceptAction.
 */
public abstract class BaseStrategy implements WebInterceptor {

    protected String protocolName;

    protected H5ErrorListener strategyCallback;

    @Override
    public boolean checkIntercept(String url) {
        if (url == null || protocolName == null) {
            return false;
        }
        return protocolName.equals(Uri.parse(url).getScheme());
    }

    public abstract void dealInterceptAction(WebView webView, String url);

    @Override
    public void dealWithInterceptAction(WebView webView, String url) {
        dealInterceptAction(webView, url);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getProtocolName() {
        return protocolName;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void setStrategyCallback(H5ErrorListener callback) {
        this.strategyCallback = callback;
    }
}
