/*
 * Writes an optional count into a Bundle under the key "dspct", capped at 20, while a null count
 * writes nothing.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class DspCountBundleWriter implements ValueCallback2 {
    @Nullable
    private final Integer value;

    public DspCountBundleWriter(@Nullable Integer num) {
        value = num;
    }

    @Override // unnamed.ValueCallback2
    public final void accept(Object obj) {
        Integer num = value;
        // For example, 35 is stored as 20 and 7 as 7.
        if (num != null) {
            ((Bundle) obj).putInt("dspct", Math.min(num.intValue(), 20));
        }
    }
}
