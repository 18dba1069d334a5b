/*
 * Transformer3 step that ignores its input. It starts the host first when config.shouldStart is
 * set, then clears its history and pauses it. It returns resultSource.getRequestStore().
 */
package unnamed;

final class PauseCallback implements Transformer3 {
    private final AdWebView2 host;
    private final AdConfig5 config;
    private final ServiceComponents resultSource;

    PauseCallback(AdWebView2 host, AdConfig5 config, ServiceComponents resultSource) {
        this.host = host;
        this.config = config;
        this.resultSource = resultSource;
    }

    @Override
    public final Object apply(Object input) {
        if (config.shouldStart) {
            host.onStart2();
        }
        host.clearHistory();
        host.onPause();
        return resultSource.getRequestStore();
    }
}
