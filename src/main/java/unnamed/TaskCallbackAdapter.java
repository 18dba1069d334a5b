/*
 * Passes a ResultCallback20 outcome on to the given UnmodifiableSet. A success value is cast to
 * SignalRequest and set as the result, and a failure passes on only the Throwable's message. A
 * success value of another type throws ClassCastException.
 */
package unnamed;

import androidx.annotation.Nullable;

final class TaskCallbackAdapter implements ResultCallback20 {
    final UnmodifiableSet completer;

    TaskCallbackAdapter(UnmodifiableSet completer) {
        this.completer = completer;
    }

    @Override
    public final void onFailure(Throwable th) {
        this.completer.setException(th.getMessage());
    }

    @Override
    public final void onSuccess(@Nullable Object obj) {
        this.completer.setResult((SignalRequest) obj);
    }
}
