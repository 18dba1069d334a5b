/*
 * Read-only view over a map it keeps by reference. Queries, equals, hashCode and toString forward
 * to the delegate. Every mutating Map method throws UnsupportedOperationException whatever its
 * arguments. The entry set, key set and values are returned wrapped in MapEntrySet, DelegatedSet
 * and DelegatedCollection instead of the delegate's own collections. Changes made directly to the
 * delegate show through this view.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class UnmodifiableMap implements Map, ReadOnlyMarker {
    @NotNull
    private final Map delegate;

    public UnmodifiableMap(@NotNull Map delegate) {
        // A null delegate is rejected here with an exception naming the "delegate" parameter, so
        // every later forward can assume a map.
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override // java.util.Map
    public void clear() {
        // Throws even when the map is already empty.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public Object compute(Object key, BiFunction function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public Object computeIfAbsent(Object key, Function function) {
        // Throws even when the key is present and the function would not be called.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public Object computeIfPresent(Object key, BiFunction function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public boolean containsKey(Object key) {
        return this.delegate.containsKey(key);
    }

    @Override // java.util.Map
    public boolean containsValue(Object value) {
        return this.delegate.containsValue(value);
    }

    @Override // java.util.Map
    public Set entrySet() {
        // Each call builds a new wrapper around the delegate's current entry set.
        return new MapEntrySet(this.delegate.entrySet());
    }

    @Override // java.util.Map
    public boolean equals(@Nullable Object other) {
        // Intrinsics.areEqual calls the delegate's equals, so a view over {a=1} equals a HashMap
        // holding {a=1}.
        return Intrinsics.areEqual(this.delegate, other);
    }

    @Override // java.util.Map
    @Nullable
    public Object get(Object key) {
        // Null means either an absent key or a key mapped to null, as in the delegate.
        return this.delegate.get(key);
    }

    @Override // java.util.Map
    public int hashCode() {
        // Matches the delegate's hash so it stays consistent with equals above.
        return this.delegate.hashCode();
    }

    @Override // java.util.Map
    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override // java.util.Map
    public Set keySet() {
        return new DelegatedSet(this.delegate.keySet());
    }

    @Override // java.util.Map
    public Object merge(Object key, Object value, BiFunction function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public Object put(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public void putAll(Map map) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public Object putIfAbsent(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public Object remove(Object key) {
        // Throws even when the key is absent and nothing would be removed.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public boolean remove(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public Object replace(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public boolean replace(Object key, Object oldValue, Object newValue) {
        // Throws even when oldValue does not match and no replacement would happen.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public void replaceAll(BiFunction function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public int size() {
        return this.delegate.size();
    }

    @Override
    @NotNull
    public String toString() {
        return this.delegate.toString();
    }

    @Override // java.util.Map
    public Collection values() {
        // Like keySet and entrySet, a new wrapper is built on each call.
        return new DelegatedCollection(this.delegate.values());
    }
}
