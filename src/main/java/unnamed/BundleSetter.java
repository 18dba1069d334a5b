package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Writes the value into a Bundle under the key "ms".
 */
public final class BundleSetter implements ValueCallback2 {
    /**
     * May be null; putString then stores null under "ms".
     */
    @Nullable
    private final String name;

    public BundleSetter(@Nullable String name) {
        this.name = name ;
    }

    /**
     * target must be a Bundle; each call overwrites the "ms" entry.
     */
    @Override
    public final void accept(Object target) {
        ((Bundle)target).putString("ms", this.name);
    }
}
