package unnamed;

import io.reactivex.annotations.Nullable;

/**
 * 带有key的Upstream
 *
 * @param <K> the key type
 * @param <T> the type of objects emitted to downstream
 */
public abstract class KeyedSource<K, T> extends we1<T> {

    /**
     * Fixed at construction. It may be null, and getKey returns it as is.
     */
    final K key;

    protected KeyedSource(@Nullable K key) {
        this.key = key;
    }

    /**
     * @return key 返回key
     */
    @Nullable
    public K getKey() {
        return key;
    }
}
