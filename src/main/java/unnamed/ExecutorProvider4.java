/*
 * On each get, pairs the web view held by the source with an executor from the second provider in
 * a new WebViewExecutorHolder.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorProvider4 implements Provider2 {

    private final Provider4 source;
    private final Provider4 executorProvider;

    private ExecutorProvider4(Provider4 source, Provider4 executorProvider) {
        this.source = source;
        this.executorProvider = executorProvider;
    }

    public static ExecutorProvider4 create(Provider4 source, Provider4 executorProvider) {
        return new ExecutorProvider4(source, executorProvider);
    }

    @Override
    public WebViewExecutorHolder get() {
        // The source is cast to ProviderHolder4 and read directly rather than through get. It must
        // be that type, or this throws ClassCastException.
        AdWebView2 webView = ((ProviderHolder4) source).getWebView();
        Executor executor = (Executor) executorProvider.get();
        return new WebViewExecutorHolder(webView, executor);
    }
}
