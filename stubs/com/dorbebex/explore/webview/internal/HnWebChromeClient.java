// Part of the vendor web kernel stand-in (com.dorbebex.explore.webview.internal): the kernel's chrome
// client. The platform-backed kernel calls the members below (defaults as the platform's
// WebChromeClient); the nested types are the parameter types its subclasses take.
package com.dorbebex.explore.webview.internal;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

public class HnWebChromeClient {
    public void onProgressChanged(IHnWebView view, int newProgress) {
    }

    public void onReceivedTitle(IHnWebView view, String title) {
    }

    public void onReceivedIcon(IHnWebView view, Bitmap icon) {
    }

    public void onReceivedTouchIconUrl(IHnWebView view, String url, boolean precomposed) {
    }

    public void onRequestFocus(IHnWebView view) {
    }

    public void onCloseWindow(IHnWebView window) {
    }

    public boolean onCreateWindow(IHnWebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }

    public void onGeolocationPermissionsHidePrompt() {
    }

    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    public View getVideoLoadingProgressView() {
        return null;
    }

    public interface CustomViewCallback {
        void onCustomViewHidden();
    }

    public abstract static class FileChooserParams {
    }
}
