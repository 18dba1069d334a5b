// Stand-in for the networkbench (TingYun) APM agent, which no registry serves: it measures nothing;
// no JavaScript monitor is injected.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

public final class NBSWebChromeClient {
    private NBSWebChromeClient() {
    }

    public static void initJSMonitor(WebView webView, int progress) {
    }
}
