/*
 * Forwards HnWebViewClient callbacks to a wrapped Android WebViewClient, casting each IHnWebView's
 * getView() to a WebView. Every callback does nothing when the delegate is null; in that case
 * shouldInterceptRequest returns null and shouldOverrideUrlLoading returns false. Interception
 * converts in both directions: the incoming library request is wrapped in RequestAdapter, and the
 * delegate's Android response is copied into a library response.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorbebex.explore.webview.WebResourceError;
import com.dorbebex.explore.webview.WebResourceResponse;
import com.dorbebex.explore.webview.internal.HnWebViewClient;
import com.dorbebex.explore.webview.internal.IHnWebView;

/**
 * WebViewClient 适配器，将系统的 WebViewClient 适配为 HnWebViewClient。
 */
public class WebViewClientAdapter extends HnWebViewClient {
    private final WebViewClient delegate;

    public WebViewClientAdapter(WebViewClient delegate) {
        this.delegate = delegate;
    }


    public void onLoadResource(IHnWebView view, String url) {
        if (delegate != null) {
            delegate.onLoadResource((WebView) view.getView(), url);
        }
    }

    public void onPageCommitVisible(IHnWebView view, String url) {
        if (delegate != null) {
            delegate.onPageCommitVisible((WebView) view.getView(), url);
        }
    }

    public void onPageFinished(IHnWebView view, String url) {
        if (delegate != null) {
            delegate.onPageFinished((WebView) view.getView(), url);
        }
    }

    public void onPageStarted(IHnWebView view, String url, Bitmap favicon) {
        if (delegate != null) {
            delegate.onPageStarted((WebView) view.getView(), url, favicon);
        }
    }

    public void onReceivedError(IHnWebView view, com.dorbebex.explore.webview.WebResourceRequest request, WebResourceError error) {
        if (delegate != null) {
            // Uses the four-argument onReceivedError form, flattening the error to its code,
            // description text and request URL; calling toString on the description and the URL
            // assumes both are non-null.
            delegate.onReceivedError((WebView) view.getView(), error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }
    }

    public WebResourceResponse shouldInterceptRequest(
            IHnWebView view,
            com.dorbebex.explore.webview.WebResourceRequest request
    ) {
        if (delegate == null) {
            return null;
        }
        // The delegate sees a RequestAdapter, so it gets method GET and null headers whatever the
        // real request carried.
        return convertToHnWebResourceResponse(
                delegate.shouldInterceptRequest((WebView) view.getView(), convertToSystemWebResourceRequest(request))
        );
    }

    public boolean shouldOverrideUrlLoading(IHnWebView view, String url) {
        if (delegate != null) {
            return delegate.shouldOverrideUrlLoading((WebView) view.getView(), url);
        }
        return false;
    }

    // 将系统的 WebResourceResponse 转换为 Hn 的 WebResourceResponse
    private WebResourceResponse convertToHnWebResourceResponse(
            android.webkit.WebResourceResponse response) {
        // A null response from the delegate is passed back as null rather than as an empty
        // response.
        if (response == null) {
            return null;
        }
        // Only the MIME type, encoding and data stream are carried over; the status code, reason
        // phrase and response headers are not copied.
        return new WebResourceResponse(
                response.getMimeType(),
                response.getEncoding(),
                response.getData()
        );
    }

    // 将 HnWebResourceRequest 转换为系统的 WebResourceRequest
    private WebResourceRequest convertToSystemWebResourceRequest(
            com.dorbebex.explore.webview.WebResourceRequest request) {
        return new RequestAdapter(request);
    }

}
