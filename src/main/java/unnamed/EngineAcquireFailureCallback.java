/*
 * Handles a failure to obtain a JavaScript engine: it logs, rejects the pending promise with an
 * exception, then releases the held lock.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbtc;

import java.util.Objects;

final class EngineAcquireFailureCallback implements Callback6 {
    final AdLoader2 promiseResolver;

    final ReleasableLock engineCallback;

    EngineAcquireFailureCallback(JsEngineHost engine, ReleasableLock jsEngineCallback, AdLoader2 promiseResolver) {
        this.promiseResolver = promiseResolver;
        this.engineCallback = jsEngineCallback;
        // The engine is only null-checked, not kept.
        Objects.requireNonNull(engine);
    }

    @Override // unnamed.Callback6
    public final void execute() {
        AdLog.log("callJs > getEngine: Promise rejected");
        zzbtc exception = new zzbtc("Unable to obtain a JavascriptEngine.");
        this.promiseResolver.reject(exception);
        // Runs after the rejection so the lock is given back even though no engine was obtained.
        this.engineCallback.release();
    }
}
