/*
 * Registers a recording URL interceptor through WebViewInitializer and loads one page in a
 * WebView. It then asks a BaseWebViewClient bound to a bare fragment whether to override a second
 * URL, and checks that the interceptor saw exactly one old-to-new pair.
 */
package com.wx.webview.framework.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.LayoutHolder;
import unnamed.WebViewInitializer;

/** Navigating from the loaded page to another one asks the URL interceptors with old, then new URI. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseWebViewClientTest {
    @Test
    public void interceptorGetsCurrentPageThenTarget() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        // Registered for the whole process; it only records and lets every URL load.
        WebViewInitializer.with(app).setUrlInterceptor((fragment, oldUri, newUri) -> {
            seen.add(oldUri + " -> " + newUri);
            return false;
        }).init();
        // The empty handleCreateView means no layout is built; the fragment only serves as the
        // client's owner.
        WebViewFwFragment fragment = new WebViewFwFragment() {
            @Override
            protected void handleCreateView(ViewGroup container, Bundle savedInstanceState, LayoutHolder holder) {
            }
        };
        WebView view = new WebView(app);
        // This URL becomes the WebView's current page, the old URI the interceptor receives.
        view.loadUrl("http://127.0.0.1:9/old");

        // The method's return value is not checked; only what the interceptor recorded matters.
        new BaseWebViewClient(fragment).shouldOverrideUrlLoading(view, "http://127.0.0.1:9/new");

        // One entry means the interceptor was asked exactly once for this navigation.
        assertEquals(List.of("http://127.0.0.1:9/old -> http://127.0.0.1:9/new"), seen);
    }
}
