// Part of the vendor web kernel stand-in (com.dorbebex.explore.webview.internal): the kernel's view
// client, called by the platform-backed kernel (defaults as the platform's WebViewClient).
package com.dorbebex.explore.webview.internal;

import android.graphics.Bitmap;

import com.dorbebex.explore.webview.WebResourceError;
import com.dorbebex.explore.webview.WebResourceRequest;
import com.dorbebex.explore.webview.WebResourceResponse;

public class HnWebViewClient {
    public void onPageStarted(IHnWebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(IHnWebView view, String url) {
    }

    public void onPageCommitVisible(IHnWebView view, String url) {
    }

    public void onLoadResource(IHnWebView view, String url) {
    }

    public boolean shouldOverrideUrlLoading(IHnWebView view, String url) {
        return false;
    }

    public WebResourceResponse shouldInterceptRequest(IHnWebView view, WebResourceRequest request) {
        return null;
    }

    public void onReceivedError(IHnWebView view, WebResourceRequest request, WebResourceError error) {
    }
}
