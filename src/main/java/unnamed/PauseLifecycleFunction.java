/*
 * When applied, ignores its input, calls onStart2 first only if the config's startBeforePause flag
 * is set, then clears the web view history and pauses it, and returns the session provider's
 * request params.
 */
package unnamed;

final class PauseLifecycleFunction implements Transformer3 {
    private final AdWebView2 host;
    private final AdConfig5 config;
    private final AdServiceComponents sessionProvider;

    PauseLifecycleFunction(AdWebView2 adWebView2, AdConfig5 adConfig5, AdServiceComponents sessionProvider) {
        this.host = adWebView2;
        this.config = adConfig5;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final Object apply(Object obj) {
        if (this.config.startBeforePause) {
            this.host.onStart2();
        }
        this.host.clearHistory();
        this.host.onPause();
        return this.sessionProvider.getRequestParams();
    }
}
