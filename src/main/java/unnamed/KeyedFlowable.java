/*
 * Abstract ClickObservable carrying a key, possibly null, fixed at construction and read through
 * getKey.
 */
package unnamed;

import io.reactivex.annotations.Nullable;

/**
 * Stream tagged with a key.
 */
public abstract class KeyedFlowable<K, T> extends ClickObservable<T> {
    final K key;

    protected KeyedFlowable(@Nullable K key) {
        this.key = key;
    }

    @Nullable
    public K getKey() {
        return key;
    }
}
