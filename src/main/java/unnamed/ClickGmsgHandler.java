/*
 * Handles a click message from an ad web view: it applies the message parameters through the
 * UrlHandler, reads the target URL under key "u", and if present loads it, then chains
 * ClickUrlTransform and WebViewClickCallback onto the load.
 */
package unnamed;

import java.util.Map;

final class ClickGmsgHandler implements EventListener3 {
    private final UrlHandler urlHandler;
    private final ClickListener clickListener;

    ClickGmsgHandler(UrlHandler urlHandler, ClickListener clickListener) {
        this.urlHandler = urlHandler;
        this.clickListener = clickListener;
    }

    @Override
    public final void onEvent(Object target, Map map) {
        AdWebView2 webView = (AdWebView2) target;
        ErrorTagsHolder.applyParams(map, this.urlHandler);
        String url = (String) map.get("u");
        // A message without "u" only logs a warning; nothing is loaded and no listener is called.
        if (url == null) {
            int level = AdLog.DEFAULT_VALUE;
            Log2.warn("URL missing from click GMSG.");
        } else {
            com.google.android.gms.internal.ads.nv future = com.google.android.gms.internal.ads.nv.zzw(ErrorTagsHolder.loadUrl(webView, url));
            ClickUrlTransform transform = new ClickUrlTransform(this.clickListener, url);
            AdExecutor executor = DirectExecutor.INSTANCE;
            // ClickUrlTransform, holding the listener and URL, maps the load result, and
            // WebViewClickCallback for the same web view receives the mapped outcome; both steps
            // use the one executor.
            com.google.android.gms.internal.ads.rv.zzr((com.google.android.gms.internal.ads.nv) com.google.android.gms.internal.ads.rv.zzj(future,
                    transform, executor), new WebViewClickCallback(webView), executor);
        }
    }
}
