// Stand-in for the vendor web kernel's view wrapper (com.dorbebex.explore.webview.WebView, served by no
// registry). The vendor kernel is not on this host: the wrapper holds a kernel over the platform
// android.webkit.WebView, which callers reach through getHnWebView (by reflection).
package com.dorbebex.explore.webview;

import android.content.Context;

import com.dorbebex.explore.webview.internal.IHnWebView;

public class WebView {
    private final IHnWebView hnWebView;

    /**
     * @param forceKernel the vendor kernel choice the callers pass; the platform view has no such
     *                    choice, so it is not used here
     */
    public WebView(Context context, boolean forceKernel) {
        hnWebView = new PlatformHnWebView(context);
    }

    private IHnWebView getHnWebView() {
        return hnWebView;
    }
}
