/*
 * Adapts an Android WebView to the engine interface by forwarding most calls to a WebView that
 * init creates, and cookie calls to the process-wide CookieManager. init must run before any
 * method that reads the webView field, or those calls throw NullPointerException. The class
 * carries a monitoring annotation, and a WebViewClient for an existing view is installed through
 * that library's helper.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.util.Map;

@NBSInstrumented
public class WebViewWrapper2 implements WebViewEngine {
    private WebView webView;

    @Override
    public void loadUrl(String url) {
        this.webView.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> header) {
        this.webView.loadUrl(url, header);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
    }

    @Override
    public boolean canGoBack() {
        return this.webView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return this.webView.canGoForward();
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        this.webView.clearCache(includeDiskFiles);
    }

    @Override
    public void clearHistory() {
        this.webView.clearHistory();
    }

    @Override
    public void destroy() {
        // After destroy the view must not be used, but later calls on this wrapper still reach the
        // destroyed view.
        this.webView.destroy();
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        // The script runs in the current page and its result, as a JSON string, is delivered to
        // the callback on the main thread.
        this.webView.evaluateJavascript(script, callback);
    }

    @Override
    public String getCookie(String url) {
        // Cookies are read from the shared CookieManager, so every WebView in the process sees the
        // same values.
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public CookieBridge getCookieManager() {
        return null;
    }

    @Override
    public <T> T getExtension(Class<T> extensionClass) {
        return null;
    }

    @Override
    public Bitmap getFavicon() {
        return this.webView.getFavicon();
    }

    @Override
    public String getTitle() {
        return this.webView.getTitle();
    }

    @Override
    public String getUrl() {
        return this.webView.getUrl();
    }

    @Override
    public ViewGroup getWebView() {
        // Returns the WebView itself typed as a ViewGroup so callers can add it to a layout; it is
        // null before init.
        return this.webView;
    }

    @Override
    public void goBack() {
        this.webView.goBack();
    }

    @Override
    public void goForward() {
        this.webView.goForward();
    }

    @Override
    public void init(Context context) {
        this.webView = new WebView(context);
        // JavaScript and DOM storage are turned on for every page this engine loads.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        this.webView.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        this.webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void onPause() {
        this.webView.onPause();
    }

    @Override
    public void onResume() {
        this.webView.onResume();
    }

    @Override
    public void reload() {
        this.webView.reload();
    }

    @Override
    public void removeAllCookies() {
        // Passing null means no callback is told when the removal finishes.
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Override
    public void removeExpiredCookies() {
    }

    @Override
    public void removeJavascriptInterface(String name) {
    }

    @Override
    public void setBackgroundColor(int color) {
        this.webView.setBackgroundColor(color);
    }

    @Override
    public void setCookie(String url, String value) {
        // The value uses Set-Cookie header syntax and is stored for the given URL in the shared
        // cookie store.
        CookieManager.getInstance().setCookie(url, value);
    }

    @Override
    public void setTextZoom(int textZoom) {
        // Text zoom is a percentage of the default text size, so 100 leaves text unchanged and 150
        // makes it half again as large.
        this.webView.getSettings().setTextZoom(textZoom);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        this.webView.setWebChromeClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        WebView webView = this.webView;
        if (webView == null) {
            webView.setWebViewClient(client);
        } else {
            // When a WebView exists, the client is set through the monitoring helper rather than
            // directly on the view.
            NBSWebLoadInstrument.setWebViewClient(webView, client);
        }
    }

    @Override
    public void stopLoading() {
        this.webView.stopLoading();
    }
}
