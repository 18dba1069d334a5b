/*
 * Adapts the HnWebChromeClient callbacks onto a platform WebChromeClient. The forwarding callbacks
 * check for a delegate and, where a view is involved, unwrap IHnWebView through getView() and cast
 * the result to WebView before passing the call on. The rest do nothing or return false or null
 * without consulting the delegate, including the JavaScript dialog, permission, file chooser and
 * quota callbacks.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dorbebex.explore.webview.ConsoleMessage;
import com.dorbebex.explore.webview.GeolocationPermissions;
import com.dorbebex.explore.webview.JsPromptResult;
import com.dorbebex.explore.webview.JsResult;
import com.dorbebex.explore.webview.PermissionRequest;
import com.dorbebex.explore.webview.ValueCallback;
import com.dorbebex.explore.webview.internal.HnWebChromeClient;
import com.dorbebex.explore.webview.internal.HnWebStorage;
import com.dorbebex.explore.webview.internal.IHnWebView;

public class WebChromeClientDelegate extends HnWebChromeClient {
    /**
     * May be null. Every forwarding method checks it, and when it is null does nothing or returns
     * its default.
     */
    private final WebChromeClient delegate;

    public WebChromeClientDelegate(WebChromeClient _WebChromeClient) {
        this.delegate = _WebChromeClient;
    }

    public Bitmap getDefaultVideoPoster() {
        if (this.delegate != null) {
            return delegate.getDefaultVideoPoster();
        }
        return null;
    }

    /**
     * Returns null in all cases and has no link to the wrapped delegate.
     */
    public com.dorbebex.explore.webview.WebChromeClient getHnWebChromeClient() {
        return null;
    }

    public View getVideoLoadingProgressView() {
        if (this.delegate != null) {
            return delegate.getVideoLoadingProgressView();
        }
        return null;
    }

    /**
     * Never invokes the callback, so no history list is supplied.
     */
    public void getVisitedHistory(ValueCallback<String[]> callback) {

    }

    public void onCloseWindow(IHnWebView window) {
        if (this.delegate != null) {
            // window.getView() must return an android.webkit.WebView, or the cast throws
            // ClassCastException. The same holds for every view-taking forwarder below.
            delegate.onCloseWindow((WebView) window.getView());
        }
    }

    /**
     * Both console overloads ignore the message, and this one reports false.
     */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
    }

    /**
     * Returns the delegate's answer with resultMsg passed through unchanged, and false when there
     * is no delegate.
     */
    public boolean onCreateWindow(IHnWebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (this.delegate != null) {
            return delegate.onCreateWindow((WebView) view.getView(), isDialog,
                    isUserGesture, resultMsg);
        }
        return false;
    }

    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, HnWebStorage.QuotaUpdater quotaUpdater) {

    }

    public void onGeolocationPermissionsHidePrompt() {
        if (this.delegate != null) {
            delegate.onGeolocationPermissionsHidePrompt();
        }
    }

    /**
     * The callback is never invoked, so the origin's geolocation request gets no answer from here.
     */
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

    }

    public void onHideCustomView() {
        if (this.delegate != null) {
            delegate.onHideCustomView();
        }
    }

    /**
     * All four JavaScript dialog hooks return false without touching result, so it is neither
     * confirmed nor cancelled here.
     */
    public boolean onJsAlert(IHnWebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsBeforeUnload(IHnWebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsConfirm(IHnWebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsPrompt(IHnWebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    public boolean onJsTimeout() {
        return false;
    }

    /**
     * Permission requests and their cancellations are ignored, so a request is neither granted nor
     * denied here.
     */
    public void onPermissionRequest(PermissionRequest request) {

    }

    public void onPermissionRequestCanceled(PermissionRequest request) {

    }

    /**
     * Progress is forwarded as received, with no range check here.
     */
    public void onProgressChanged(IHnWebView view, int newProgress) {
        if (this.delegate != null) {
            delegate.onProgressChanged((WebView) view.getView(), newProgress);
        }
    }

    public void onReachedMaxAppCacheSize(long spaceNeeded, long quota, HnWebStorage.QuotaUpdater quotaUpdater) {

    }

    public void onReceivedIcon(IHnWebView view, Bitmap icon) {
        if (this.delegate != null) {
            delegate.onReceivedIcon((WebView) view.getView(), icon);
        }
    }

    public void onReceivedTitle(IHnWebView view, String title) {
        if (this.delegate != null) {
            delegate.onReceivedTitle((WebView) view.getView(), title);
        }
    }

    public void onReceivedTouchIconUrl(IHnWebView view, String url, boolean precomposed) {
        if (this.delegate != null) {
            delegate.onReceivedTouchIconUrl((WebView) view.getView(), url, precomposed);
        }
    }

    public void onRequestFocus(IHnWebView view) {
        if (this.delegate != null) {
            delegate.onRequestFocus((WebView) view.getView());
        }
    }

    /**
     * Returns false and never calls filePathCallback. openFileChooser likewise never calls
     * uploadMsg.
     */
    public boolean onShowFileChooser(IHnWebView view, ValueCallback<Uri[]> filePathCallback, HnWebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * The HnWebChromeClient callback is cast to WebChromeClient.CustomViewCallback, so the object
     * passed in must implement both types.
     */
    public void onShowCustomView(View paramView1, HnWebChromeClient.CustomViewCallback paramCustomViewCallback){
        if (this.delegate!=null) {
            this.delegate.onShowCustomView(paramView1,(WebChromeClient.CustomViewCallback) paramCustomViewCallback);
        }
    }

    /**
     * The overload taking an int is ignored entirely and never reaches the delegate.
     */
    public void onShowCustomView(View paramView, int paramInt, HnWebChromeClient.CustomViewCallback paramCustomViewCallback){
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

    }
}
