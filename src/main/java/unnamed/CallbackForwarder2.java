/*
 * Forwards each ResultCallback20 outcome to an AdEntry unchanged, success to setResult and failure
 * to setFailure, and a null AdEntry is rejected at construction.
 */
package unnamed;

import java.util.Objects;

final class CallbackForwarder2 implements ResultCallback20 {
    final AdEntry completer;

    CallbackForwarder2(AdEntry completer) {
        Objects.requireNonNull(completer);
        this.completer = completer;
    }

    @Override // unnamed.ResultCallback20
    public final void onSuccess(Object obj) {
        this.completer.setResult(obj);
    }

    @Override // unnamed.ResultCallback20
    public final void onFailure(Throwable th) {
        this.completer.setFailure(th);
    }
}
