/*
 * Given a Bundle, sets sdk_prefetch to true when built with prefetch true, and otherwise leaves
 * the bundle unchanged.
 */
package unnamed;

import android.os.Bundle;

final class PrefetchFlagSetter implements ValueCallback2 {
    private final boolean prefetch;

    PrefetchFlagSetter(boolean prefetch) {
        this.prefetch = prefetch;
    }

    @Override // unnamed.ValueCallback2
    public final void accept(Object value) {
        // The cast is unchecked, so a non-Bundle value throws ClassCastException.
        Bundle bundle = (Bundle) value;
        if (this.prefetch) {
            bundle.putBoolean("sdk_prefetch", true);
        }
    }
}
