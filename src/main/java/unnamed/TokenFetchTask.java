/*
 * Runnable that reads the cached token from the service locator's storage and reports it to an
 * AdLoader2 callback, with instrumentation hooks around the run.
 */
package unnamed;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class TokenFetchTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler;
    private final AdLoader2 callback;

    TokenFetchTask(SignalCompletionNotifier task, AdLoader2 adLoader2) {
        this.nbsHandler = new NBSRunnableInspect();
        this.callback = adLoader2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The token is read from the shared cache each time run executes, not passed in through
        // the constructor.
        String token = ServiceLocator4.getInstance().getStorage().getTokenCache().getToken();
        // TextUtils.isEmpty is true for both null and "", so either one goes to onFailure with a
        // plain Exception.
        if (!TextUtils.isEmpty(token)) {
            this.callback.onSuccess(token);
            // The post-run hook fires only after the callback returns, on both branches.
            NBSRunnableInstrumentation.sufRunMethod(this);
        } else {
            this.callback.onFailure(new Exception());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
