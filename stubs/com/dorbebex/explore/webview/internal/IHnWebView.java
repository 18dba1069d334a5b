// Part of the vendor web kernel stand-in (com.dorbebex.explore.webview.internal): the kernel's view
// interface. Here it is implemented over android.webkit.WebView, which getView() returns.
package com.dorbebex.explore.webview.internal;

import android.graphics.Bitmap;
import android.view.View;

import com.dorbebex.explore.webview.ValueCallback;
import com.dorbebex.explore.webview.WebSettings;

import java.util.Map;

public interface IHnWebView {
    View getView();

    WebSettings getSettings();

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> headers);

    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl,
            boolean kernelOption);

    void addJavascriptInterface(Object object, String name);

    void removeJavascriptInterface(String name);

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    boolean canGoBack();

    boolean canGoForward();

    void goBack();

    void goForward();

    void reload();

    void stopLoading();

    void clearCache(boolean includeDiskFiles);

    void clearHistory();

    void destroy();

    Bitmap getFavicon();

    String getTitle();

    String getUrl();

    void onPause();

    void onResume();

    void setBackgroundColor(int color);

    void setWebChromeClient(HnWebChromeClient client);

    void setWebViewClient(HnWebViewClient client);
}
