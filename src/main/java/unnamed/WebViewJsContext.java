/*
 * Exposes a WebViewWrapper as a JsWebViewBase context. The context, URL, JS API proxy and script
 * evaluation are forwarded to the wrapper, and the activity is found from the wrapper's context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.h5.container.WebViewWrapper;

/**
 * @description: WebViewWrapper 类型的上下文，封装 WebViewWrapper 的 api 方法
 */
public class WebViewJsContext extends JsWebViewBase<WebViewWrapper> {
    public WebViewJsContext(WebViewWrapper webView) {
        super(webView);
    }

    @NonNull
    @Override
    public Context getContext() {
        return getWebView().getContext();
    }

    @Nullable
    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public JsApiProxy getIJsApiProxy() {
        return webView.getIJsApiProxy();
    }

    @Override
    public Activity getActivity() {
        // Resolved through ScreenUtils2 from the web view's context on each call, not stored.
        return ScreenUtils2.getActivityByContext(getContext());
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }
}
