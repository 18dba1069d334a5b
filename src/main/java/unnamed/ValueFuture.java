/*
 * Adapts ValueSink callbacks to AdLoader2 by passing each received value, null included, to
 * setResult.
 */
package unnamed;

import androidx.annotation.Nullable;

final class ValueFuture extends AdLoader2 implements ValueSink {
    public ValueFuture(int i) {
    }

    private ValueFuture() {
        throw null;
    }

    @Override // unnamed.ValueSink
    public final void onValue(@Nullable Object obj) {
        setResult(obj);
    }
}
