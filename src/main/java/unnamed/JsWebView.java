/*
 * A web task bound to a WebView that turns JavaScript on in the view's settings before attaching
 * the view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.webkit.WebView;

public final class JsWebView extends AbstractWebTask {
    @SuppressLint({"SetJavaScriptEnabled"})
    public JsWebView(String str, WebView webView) {
        super(str);
        // The setting is written only when it is currently off.
        if (!webView.getSettings().getJavaScriptEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
        attachWebView(webView);
    }
}
