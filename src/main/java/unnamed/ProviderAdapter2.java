/*
 * Adapts a ValueSource to Provider2. getValue and get both query the source anew on each call, and
 * getValue returns the result typed as ProvidedValue.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ProviderAdapter2 implements Provider2 {
    private final ValueSource source;

    /**
     * Private; instances are created through of().
     */
    private ProviderAdapter2(ValueSource source) {
        this.source = source;
    }

    public static ProviderAdapter2 of(ValueSource source) {
        return new ProviderAdapter2(source);
    }

    @Nullable
    public final ProvidedValue getValue() {
        return source.getValue();
    }

    @Override
    @Nullable
    public final Object get() {
        return source.getValue();
    }

}
