/*
 * Queues an impression task for an ad web view when an event fires, or waits on a pending ad load
 * if no response exists yet. onEvent does nothing while the gate is off. Otherwise it either hands
 * the pending future and loader to a callback on the callback executor, or posts a
 * SdkImpressionTask for the chosen web view on the main executor.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class AdResultDispatcher implements OnEventListener2 {

    private final Executor       executor;
    private final AdResponseProvider2 adProvider;
    private final Executor       callbackExecutor;
    private final AdConfigHolder gate;

    public AdResultDispatcher(AdResponseProvider2 adProvider, AdConfigHolder gate, Executor executor, Executor callbackExecutor) {
        this.adProvider       = adProvider;
        this.gate             = gate;
        this.executor         = executor;
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public final void onEvent() {
        // The gate is checked first, so the provider is not read at all while it is disabled.
        if (!this.gate.isTEnabled()) {
            return;
        }
        AdResponseProvider2 provider = this.adProvider;
        AdResponse3         response = provider.getResponse();
        // This branch is taken only with no response, a pending future and the rvFutureEnabled
        // flag on. With no response and the flag off, the method ends without any effect.
        if (response == null && provider.getPendingFuture() != null
                && (Boolean) ServiceRegistry.getThirdStore().getValue(ConfigKeys.rvFutureEnabled)) {
            ListenableFuture future = provider.getPendingFuture();
            AdLoader2 loader = provider.getLoader();
            if (future == null || loader == null) return;
            com.google.android.gms.internal.ads.rv.zzr(
                    com.google.android.gms.internal.ads.rv.zzq(future, loader),
                    new OmidDisplayCallback2(this),
                    this.callbackExecutor
            );
            return;
        }
        if (response != null) {
            AdWebView2 webView = provider.getPrimaryWebView();
            AdWebView2 fallback = provider.getFallbackWebView();
            // The fallback view is used only when the primary view is null. If both are null, no
            // task is queued.
            if (webView == null) {
                if (fallback != null) {
                    webView = fallback;
                }
            }
            if (webView != null) {
                this.postItem(webView);
            }
        }
    }

    private final void postItem(AdWebView2 adWebView) {
        SdkImpressionTask task = new SdkImpressionTask(adWebView);
        this.executor.execute(task);
    }

    /**
     * Queues the same task as onEvent's response branch, but skips the gate check.
     */
    final void submit(AdWebView2 adWebView) {
        this.postItem(adWebView);
    }

}
