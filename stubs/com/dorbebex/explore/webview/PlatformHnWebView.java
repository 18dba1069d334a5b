// Part of the vendor web kernel stand-in (com.dorbebex.explore.webview): the kernel's view, handed on
// to a platform android.webkit.WebView. getView() is that platform view; the kernel's clients are
// bridged to platform WebChromeClient/WebViewClient objects.
package com.dorbebex.explore.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.dorbebex.explore.webview.internal.HnWebChromeClient;
import com.dorbebex.explore.webview.internal.HnWebViewClient;
import com.dorbebex.explore.webview.internal.IHnWebView;

import java.util.Map;

final class PlatformHnWebView implements IHnWebView {
    private final android.webkit.WebView view;
    private final WebSettings settings;

    PlatformHnWebView(Context context) {
        view = new android.webkit.WebView(context);
        settings = new WebSettings(view.getSettings());
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public WebSettings getSettings() {
        return settings;
    }

    @Override
    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        view.loadUrl(url, headers);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        view.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl, boolean kernelOption) {
        // kernelOption is a vendor kernel switch with no platform counterpart.
        view.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        view.addJavascriptInterface(object, name);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        view.removeJavascriptInterface(name);
    }

    @Override
    public void evaluateJavascript(String script, final ValueCallback<String> resultCallback) {
        view.evaluateJavascript(script, resultCallback == null ? null : resultCallback::onReceiveValue);
    }

    @Override
    public boolean canGoBack() {
        return view.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return view.canGoForward();
    }

    @Override
    public void goBack() {
        view.goBack();
    }

    @Override
    public void goForward() {
        view.goForward();
    }

    @Override
    public void reload() {
        view.reload();
    }

    @Override
    public void stopLoading() {
        view.stopLoading();
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        view.clearCache(includeDiskFiles);
    }

    @Override
    public void clearHistory() {
        view.clearHistory();
    }

    @Override
    public void destroy() {
        view.destroy();
    }

    @Override
    public Bitmap getFavicon() {
        return view.getFavicon();
    }

    @Override
    public String getTitle() {
        return view.getTitle();
    }

    @Override
    public String getUrl() {
        return view.getUrl();
    }

    @Override
    public void onPause() {
        view.onPause();
    }

    @Override
    public void onResume() {
        view.onResume();
    }

    @Override
    public void setBackgroundColor(int color) {
        view.setBackgroundColor(color);
    }

    @Override
    public void setWebChromeClient(final HnWebChromeClient client) {
        view.setWebChromeClient(client == null ? null : new ChromeClientBridge(this, client));
    }

    @Override
    public void setWebViewClient(final HnWebViewClient client) {
        view.setWebViewClient(client == null ? new android.webkit.WebViewClient()
                : new ViewClientBridge(this, client));
    }

    /** Platform chrome callbacks handed on to the kernel's chrome client. */
    private static final class ChromeClientBridge extends android.webkit.WebChromeClient {
        private final IHnWebView kernel;
        private final HnWebChromeClient client;

        ChromeClientBridge(IHnWebView kernel, HnWebChromeClient client) {
            this.kernel = kernel;
            this.client = client;
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            client.onProgressChanged(kernel, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            client.onReceivedTitle(kernel, title);
        }

        @Override
        public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
            client.onReceivedIcon(kernel, icon);
        }

        @Override
        public void onReceivedTouchIconUrl(android.webkit.WebView view, String url, boolean precomposed) {
            client.onReceivedTouchIconUrl(kernel, url, precomposed);
        }

        @Override
        public void onRequestFocus(android.webkit.WebView view) {
            client.onRequestFocus(kernel);
        }

        @Override
        public void onCloseWindow(android.webkit.WebView window) {
            client.onCloseWindow(kernel);
        }

        @Override
        public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture,
                android.os.Message resultMsg) {
            return client.onCreateWindow(kernel, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            client.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            client.onShowCustomView(view, new CustomViewCallbacks(callback));
        }

        @Override
        public void onHideCustomView() {
            client.onHideCustomView();
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return client.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            return client.getVideoLoadingProgressView();
        }
    }

    /** One callback object usable as the kernel's and as the platform's custom-view callback. */
    private static final class CustomViewCallbacks implements HnWebChromeClient.CustomViewCallback,
            android.webkit.WebChromeClient.CustomViewCallback {
        private final android.webkit.WebChromeClient.CustomViewCallback platform;

        CustomViewCallbacks(android.webkit.WebChromeClient.CustomViewCallback platform) {
            this.platform = platform;
        }

        @Override
        public void onCustomViewHidden() {
            if (platform != null) {
                platform.onCustomViewHidden();
            }
        }
    }

    /** Platform page callbacks handed on to the kernel's view client. */
    private static final class ViewClientBridge extends android.webkit.WebViewClient {
        private final IHnWebView kernel;
        private final HnWebViewClient client;

        ViewClientBridge(IHnWebView kernel, HnWebViewClient client) {
            this.kernel = kernel;
            this.client = client;
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            client.onPageStarted(kernel, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            client.onPageFinished(kernel, url);
        }

        @Override
        public void onPageCommitVisible(android.webkit.WebView view, String url) {
            client.onPageCommitVisible(kernel, url);
        }

        @Override
        public void onLoadResource(android.webkit.WebView view, String url) {
            client.onLoadResource(kernel, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return client.shouldOverrideUrlLoading(kernel, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view,
                android.webkit.WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(kernel, request.getUrl().toString());
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                android.webkit.WebResourceRequest request) {
            WebResourceResponse response = client.shouldInterceptRequest(kernel, wrap(request));
            if (response == null) {
                return null;
            }
            return new android.webkit.WebResourceResponse(response.getMimeType(), response.getEncoding(),
                    response.getData());
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                final android.webkit.WebResourceError error) {
            client.onReceivedError(kernel, wrap(request), new WebResourceError() {
                @Override
                public int getErrorCode() {
                    return error.getErrorCode();
                }

                @Override
                public CharSequence getDescription() {
                    return error.getDescription();
                }
            });
        }

        private static WebResourceRequest wrap(final android.webkit.WebResourceRequest request) {
            return new WebResourceRequest() {
                @Override
                public android.net.Uri getUrl() {
                    return request.getUrl();
                }

                @Override
                public boolean isForMainFrame() {
                    return request.isForMainFrame();
                }
            };
        }
    }
}
