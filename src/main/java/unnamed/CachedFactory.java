/*
 * Returns the preset RepositoryData when one was given to of, and otherwise builds a new
 * RepositoryData from the four arguments passed to getOrCreate.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class CachedFactory
{

    @Nullable
    private RepositoryData cached;

    private CachedFactory(RepositoryData cached) {
        this.cached = cached;
    }

    public static CachedFactory of(RepositoryData cached) {
        return new CachedFactory(cached);
    }

    /**
     * Returns the cached instance, or a new one built from the given parts.
     */
    public final RepositoryData getOrCreate(Clock3 state, Settings2 token, Metadata2 txId,
            AdRequestDispatcher traceId) {
        if (cached != null) {
            return cached;
        }
        // The new instance is never stored in cached. With a null preset, or with the no-argument
        // constructor, each call therefore builds a separate object.
        return new RepositoryData(state, token, txId, traceId);
    }

    public CachedFactory() {}
}
