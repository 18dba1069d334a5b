/*
 * Provider that reads the second element of the wrapped ResultPair on each call. getTypedValue
 * returns it as a MediaContentCallback, and get returns it as an Object.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * ProviderFactory33 — 提供 ResultPair 中的 MediaContentCallback
 */
public final class ProviderFactory33 implements Provider2 {

    private final ResultPair source;

    private ProviderFactory33(ResultPair source) {
        this.source = source;
    }

    /**
     * Static factory with no caching: each call makes a new instance.
     */
    public static ProviderFactory33 create(ResultPair pair) {
        return new ProviderFactory33(pair);
    }

    public @Nullable MediaContentCallback getTypedValue() {
        return source.getSecond();
    }

    @Override
    public @Nullable Object get() {
        return source.getSecond();
    }
}
