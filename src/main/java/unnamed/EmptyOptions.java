/*
 * Options value that holds no state: the constructor ignores both arguments, so every instance
 * equals every other and hashes to 0.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class EmptyOptions {
    public EmptyOptions(int value, boolean flag) {
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || EmptyOptions.class != obj.getClass()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    /**
     * Shared instance; it is equal to any newly constructed EmptyOptions.
     */
    public static final EmptyOptions DEFAULT = new EmptyOptions(0, false);
}
