/*
 * Holds a root view, a status layer and a web view. Each receive method stores its argument and
 * returns this so that calls can be chained. Each getter returns null until its view has been
 * received.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class LayoutHolder {

    private WebView webView;

    private ViewGroup statusLayer;

    private View root;

    public View getRoot() {
        return root;
    }

    public ViewGroup getStatusLayer() {
        return statusLayer;
    }

    public WebView getWebView() {
        return webView;
    }

    public LayoutHolder receiveRoot(View root) {
        this.root = root;
        return this;
    }

    public LayoutHolder receiveStatusLayer(ViewGroup statusLayer) {
        this.statusLayer = statusLayer;
        return this;
    }

    public LayoutHolder receiveWebView(WebView webView) {
        this.webView = webView;
        return this;
    }
}
