/*
 * Weak reference to a WebView, so holding one does not keep the view reachable.
 */
package unnamed;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewRef extends WeakReference {
    public WebViewRef(WebView view) {
        super(view);
    }
}
