/*
 * Mutable holder of two nullable configs that callers assign directly.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ConfigPair2 {
    @Nullable
    public AdResponseProvider primaryConfig;
    @Nullable
    public Format2 secondaryConfig;
}
