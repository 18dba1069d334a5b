/*
 * Runnable that, when run, hands its stored script to one of two static JsBridgeWebView methods
 * chosen by a fixed mode.
 */
package unnamed;

import com.hihonor.adsdk.oversea.base.widget.web.jsbridge.JsBridgeWebView;

public final class JsBridgeRunnable implements Runnable {
    public final int mode;
    public final JsBridgeWebView webView;
    public final String script;

    public JsBridgeRunnable(JsBridgeWebView webView, String script, int mode) {
        this.mode = mode;
        this.webView = webView;
        this.script = script;
    }

    @Override
    public final void run() {
        // Mode 0 selects d; every other mode, such as 1 or -1, selects a.
        switch (this.mode) {
            case 0:
                JsBridgeWebView.d(this.webView, this.script);
                break;
            default:
                JsBridgeWebView.a(this.webView, this.script);
                break;
        }
    }
}
