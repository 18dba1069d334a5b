/*
 * equals and hashCode both throw NullPointerException on every call, because throw null throws
 * that exception. Instances therefore cannot be compared or hashed.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class VersionInfo {

    static {
        String value = ArrayUtil2.emptyString;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
