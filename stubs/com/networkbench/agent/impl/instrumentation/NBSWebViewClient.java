// Stand-in for the networkbench (TingYun) APM agent, which no registry serves: it measures nothing;
// a plain WebViewClient that adds no monitoring.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
