/*
 * Provider2 wrapping a ValueSource, reading source.getValue() on every call with no caching; get
 * returns it as Object and getSourceValue as ProvidedValue.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class SourceSupplier2 implements Provider2 {
    private final ValueSource source;

    private SourceSupplier2(ValueSource valueSource) {
        this.source = valueSource;
    }

    public static SourceSupplier2 of(ValueSource valueSource) {
        return new SourceSupplier2(valueSource);
    }

    @Override
    @Nullable
    public final Object get() {
        return this.source.getValue();
    }

    @Nullable
    public final ProvidedValue getSourceValue() {
        return this.source.getValue();
    }
}
