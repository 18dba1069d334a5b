package com.hihonor.adsdk.jssdk.api.impl;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.hihonor.adsdk.jssdk.api.IAdsWebView;

/**
 * Default implementation backed by an Android WebView
 */
@Keep
public class DefaultAndroidWebView implements IAdsWebView {
    /**
     * May be null; in that case every method of this class does nothing.
     */
    private final WebView mWebView;

    /**
     * webview
     *
     * @param webView WebView
     */
    public DefaultAndroidWebView(WebView webView) {
        this.mWebView = webView;
    }

    /**
     * Expose a java object to JS
     *
     * @param object The object of the java call
     * @param name JS object
     */
    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        // Skipped silently when no WebView was given.
        if (mWebView != null) {
            mWebView.addJavascriptInterface(object, name);
        }
    }

    /**
     * Call method for JS
     *
     * @param javaScriptString JS method script
     */
    @Override
    public void evaluateJavascript(String javaScriptString) {
        if (mWebView != null) {
            // No ValueCallback is passed, so the script's result is discarded.
            mWebView.evaluateJavascript(javaScriptString, null);
        }
    }
}
