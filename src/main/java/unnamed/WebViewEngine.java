/*
 * Declares the operations H5Container performs on a web view without depending on which engine
 * backs it: loading, navigation, page info, caching, script bridges, clients, lifecycle and
 * cookies. The methods take the platform's own webkit types (WebViewClient, WebChromeClient,
 * ValueCallback), so callers stay the same whichever engine is chosen.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * The web view engine that H5Container drives: the platform WebView (WebViewWrapper2) or the vendor
 * kernel (HonorWebViewEngine), picked by WebViewEngineFactory. init(context) builds the view before
 * any other call.
 */
public interface WebViewEngine {

    void init(Context context);

    /**
     * The view is returned as a ViewGroup so the caller can attach it to its layout, whichever
     * engine built it.
     */
    ViewGroup getWebView();

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> header);

    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void reload();

    void stopLoading();

    void goBack();

    void goForward();

    boolean canGoBack();

    boolean canGoForward();

    String getUrl();

    String getTitle();

    Bitmap getFavicon();

    void clearCache(boolean includeDiskFiles);

    void clearHistory();

    void addJavascriptInterface(Object object, String name);

    void removeJavascriptInterface(String name);

    /**
     * The script's result arrives as a string through the callback rather than as a return value.
     */
    void evaluateJavascript(String script, ValueCallback<String> callback);

    void setWebViewClient(WebViewClient client);

    void setWebChromeClient(WebChromeClient client);

    void setBackgroundColor(int color);

    void setTextZoom(int textZoom);

    void onPause();

    void onResume();

    void destroy();

    CookieBridge getCookieManager();

    String getCookie(String url);

    void setCookie(String url, String value);

    void removeAllCookies();

    void removeExpiredCookies();

    <T> T getExtension(Class<T> extensionClass);
}
