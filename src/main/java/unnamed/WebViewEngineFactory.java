/*
 * Picks and builds a WebViewEngine for an integer engine type. Each builder creates its engine and
 * calls init(context) before returning it, so callers always get an initialized, non-null engine.
 */
package unnamed;

import android.content.Context;

public class WebViewEngineFactory {
    /**
     * Android WebKit
     */
    public static final int ENGINE_WEBKIT = 0;

    /**
     * honor内核
     */
    public static final int ENGINE_HONOR = 1;

    /**
     * 构造webview engine
     * @param engineType engine类型
     * @return WebViewEngine
     */
    public static WebViewEngine createWebViewEngine(Context context, int engineType) {
        WebViewEngine webViewEngine = null;
        // Any value besides the two constants falls back to WebKit. For example, engineType 5
        // yields a WebViewWrapper2.
        switch (engineType) {
            case ENGINE_WEBKIT:
                webViewEngine = createWebKitWebViewEngine(context);
                break;
            case ENGINE_HONOR:
                webViewEngine = createHonorWebViewEngine(context);
                break;
            default:
                // 默认使用webkit
                webViewEngine = createWebKitWebViewEngine(context);
                break;
        }

        return webViewEngine;
    }

    private static WebViewEngine createWebKitWebViewEngine(final Context context) {
        WebViewWrapper2 webViewEngine = new WebViewWrapper2();
        webViewEngine.init(context);
        return webViewEngine;
    }

    private static WebViewEngine createHonorWebViewEngine(Context context) {
        HonorWebViewEngine honorWebViewEngine = new HonorWebViewEngine();
        honorWebViewEngine.init(context);
        return honorWebViewEngine;
    }
}
