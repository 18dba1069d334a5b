/*
 * Defines the contract for a cache of info records: clear it, peek at the latest entry, search by
 * a long key, and update it with a value.
 */
package unnamed;

import java.util.List;

public abstract class CacheInfoStore<T, V> {
    public abstract void clearCacheInfo();

    public abstract T getPeekLastInfo(boolean flag);

    public abstract List<T> searchNetInfo(long key);

    public abstract void updateCacheInfo(V info);
}
