/*
 * Passes the string that a WebView script evaluation returns, along with the stored WebFM and
 * NestedScrollWebView, to the companion of JoinH5WebViewClient; the callback keeps no state beyond
 * those two references.
 */
package unnamed;

import android.webkit.ValueCallback;

import com.hihonor.android.magicui.view.NestedScrollWebView;
import com.hihonor.android.thememanager.logic.web.fm.JoinH5WebViewClient;
import com.hihonor.android.thememanager.logic.web.fm.WebFM;

/** Receives the page's measured content height and hands it to the join-H5 page's container. */
public final class ContentHeightCallback implements ValueCallback<String> {
    private final WebFM fm;
    private final NestedScrollWebView webView;

    public ContentHeightCallback(WebFM fm, NestedScrollWebView webView) {
        this.fm = fm;
        this.webView = webView;
    }

    @Override
    public void onReceiveValue(String value) {
        // The value goes on unparsed, so any conversion of the string or handling of a null result
        // is left to applyContentHeight.
        JoinH5WebViewClient.Companion.applyContentHeight(webView, fm, value);
    }
}
