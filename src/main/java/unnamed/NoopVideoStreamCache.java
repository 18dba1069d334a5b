/*
 * Video cache that never caches. checkCache binds itself to the web view under the normalized URL
 * when both are present. It then logs, records a noop result for the original and normalized URL,
 * and reports a miss. release does nothing.
 */
package unnamed;

public final class NoopVideoStreamCache extends VideoStreamCacheBase {

    public NoopVideoStreamCache(AdWebView adWebView) {
        super(adWebView);
    }

    @Override
    public final boolean checkCache(String videoUrl) {
        String normalizedUrl = DimensionUtils.normalizeUrl(videoUrl);

        AdWebView webView = (AdWebView) this.webViewRef.get();
        // Binding is skipped when the web view reference is empty or normalization gives null.
        if (webView != null && normalizedUrl != null) {
            webView.bindCache(normalizedUrl, this);
        }

        int logLevel = LogConfig.level;
        Log2.info("VideoStreamNoopCache is doing nothing.");
        recordResult(videoUrl, normalizedUrl, "noop", "Noop cache is a noop.");
        // Returning false tells callers the video was not served from cache.
        return false;
    }

    @Override
    public final void release() {
    }
}
