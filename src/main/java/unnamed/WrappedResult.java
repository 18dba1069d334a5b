/*
 * Adapts a SetFilterConfig to Provider2; both getValue and get return the source's getLookup
 * result on each call, typed as AdOverlay or Object.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class WrappedResult implements Provider2 {

    private final SetFilterConfig source;

    private WrappedResult(SetFilterConfig source) {
        this.source = source;
    }

    public static WrappedResult wrap(SetFilterConfig source) {
        return new WrappedResult(source);
    }

    @Nullable
    public final AdOverlay getValue() {
        return source.getLookup();
    }

    @Override
    @Nullable
    public final Object get() {
        return source.getLookup();
    }
}
