/*
 * Returns input unless it is null, in which case it returns fallback. An empty string is returned
 * as is.
 */
package unnamed;

import androidx.annotation.Nullable;

final class NullStringFallback extends StringTransformer {

    @Override
    public final String transform(@Nullable String input, String fallback) {
        if (input == null) {
            return fallback;
        }

        return input;
    }

    public NullStringFallback() {
    }
}
