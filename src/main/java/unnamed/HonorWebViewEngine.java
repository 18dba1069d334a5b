/*
 * Implements WebViewEngine over an IHnWebView, which init takes by reflection from a newly built
 * WebView. Most methods forward straight to that instance. JavaScript results and the chrome and
 * client callbacks are first wrapped in adapter classes. Cookies go through an adapter that init
 * builds from the web view's own cookie manager, or from the platform CookieManager if that lookup
 * fails. init must run before any other method, because every forwarding call dereferences fields
 * that start out null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.dorbebex.explore.webview.WebSettings;
import com.dorbebex.explore.webview.WebView;
import com.dorbebex.explore.webview.internal.IHnWebView;

import java.lang.reflect.Method;
import java.util.Map;

public class HonorWebViewEngine implements WebViewEngine {
    private WebView webView;
    /**
     * Set only by init, and dereferenced by every forwarding method.
     */
    private IHnWebView hnWebView;
    /**
     * Adapter over whichever cookie manager init found. getCookie, setCookie and the removal
     * methods use it, but getCookieManager does not.
     */
    private HonorCookieManagerAdapter cookieManager;

    @Override
    public void loadUrl(String url) {
        hnWebView.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        hnWebView.loadUrl(url, headers);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        hnWebView.addJavascriptInterface(object, name);
    }

    @Override
    public boolean canGoBack() {
        return hnWebView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return hnWebView.canGoForward();
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        hnWebView.clearCache(includeDiskFiles);
    }

    @Override
    public void clearHistory() {
        hnWebView.clearHistory();
    }

    @Override
    public void destroy() {
        hnWebView.destroy();
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        // A null callback stays null instead of being wrapped, so no result handler is passed on.
        JavascriptResultCallback valueCallback = null;
        if (resultCallback != null) {
            valueCallback = new JavascriptResultCallback(resultCallback);
        }
        hnWebView.evaluateJavascript(script, valueCallback);
    }

    @Override
    public String getCookie(String url) {
        return cookieManager.getCookie(url);
    }

    @Override
    public CookieBridge getCookieManager() {
        // Returns a new bridge over the platform CookieManager on each call. This bridge is
        // separate from the cookieManager field that the other cookie methods use.
        return new CookieManagerImpl();
    }

    @Override
    public <T> T getExtension(Class<T> clazz) {
        try {
            // Returns the instance only when the requested type is a supertype of its runtime
            // class; for example, asking for IHnWebView returns it. Any other type, or an
            // exception, gives null.
            if (clazz.isAssignableFrom(hnWebView.getClass())) {
                return clazz.cast(hnWebView);
            }
        } catch (Exception e) {
            H5LogFacade.error("HonorWebViewEngine", "getExtension failed", e);
        }
        return null;
    }

    @Override
    public Bitmap getFavicon() {
        return hnWebView.getFavicon();
    }

    @Override
    public String getTitle() {
        return hnWebView.getTitle();
    }

    @Override
    public String getUrl() {
        return hnWebView.getUrl();
    }

    /**
     * Casts the IHnWebView itself to View, whereas getWebView casts the view it returns. The cast
     * throws if the instance is not a View.
     */
    public android.view.View getView() {
        return (android.view.View) hnWebView;
    }

    @Override
    public ViewGroup getWebView() {
        return (ViewGroup) hnWebView.getView();
    }

    @Override
    public void goBack() {
        hnWebView.goBack();
    }

    @Override
    public void goForward() {
        hnWebView.goForward();
    }

    @Override
    public void init(Context context) {
        webView = new WebView(context, false);
        try {
            // The method is looked up as declared and made accessible, so it is reached even if it
            // is not public. Any failure here is fatal and is rethrown wrapped in a
            // RuntimeException.
            Method m = WebView.class.getDeclaredMethod("getHnWebView");
            m.setAccessible(true);
            hnWebView = (IHnWebView) m.invoke(webView);
        } catch (Exception e) {
            throw new RuntimeException("Failed to get IHnWebView instance", e);
        }
        try {
            // getDeclaredMethod only sees methods declared on the runtime class itself, not
            // inherited ones; a missing method ends in the catch below.
            Method getCookieManagerMethod = hnWebView.getClass().getDeclaredMethod("getCookieManager");
            getCookieManagerMethod.setAccessible(true);
            Object honorCookieManager = getCookieManagerMethod.invoke(hnWebView);
            cookieManager = new HonorCookieManagerAdapter(honorCookieManager);
        } catch (Exception e) {
            // Fallback to default if reflection fails
            cookieManager = new HonorCookieManagerAdapter(CookieManager.getInstance());
        }

        // JavaScript and DOM storage are turned on only when settings are available; null settings
        // leave the defaults untouched.
        WebSettings settings = hnWebView.getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        hnWebView.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        hnWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl, false);
    }

    @Override
    public void onPause() {
        hnWebView.onPause();
    }

    @Override
    public void onResume() {
        hnWebView.onResume();
    }

    @Override
    public void reload() {
        hnWebView.reload();
    }

    @Override
    public void removeAllCookies() {
        cookieManager.removeAllCookies();
    }

    @Override
    public void removeExpiredCookies() {
        cookieManager.removeExpiredCookies();
    }

    @Override
    public void removeJavascriptInterface(String name) {
        hnWebView.removeJavascriptInterface(name);
    }

    @Override
    public void setBackgroundColor(int color) {
        hnWebView.setBackgroundColor(color);
    }

    @Override
    public void setCookie(String url, String value) {
        cookieManager.setCookie(url, value);
    }

    @Override
    public void setTextZoom(int textZoom) {
        WebSettings settings = hnWebView.getSettings();
        if (settings != null) {
            settings.setTextZoom(textZoom);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Each call wraps the client in a new delegate, so the web view never holds the caller's
        // client directly.
        WebChromeClientDelegate delegate = new WebChromeClientDelegate(client);
        hnWebView.setWebChromeClient(delegate);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Each call builds a fresh adapter, and it replaces any client set before.
        WebViewClientAdapter adapter = new WebViewClientAdapter(client);
        hnWebView.setWebViewClient(adapter);
    }

    @Override
    public void stopLoading() {
        hnWebView.stopLoading();
    }
}
