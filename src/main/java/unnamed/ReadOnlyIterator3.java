/*
 * An iterator that forwards hasNext and next to a delegate but rejects remove. Callers can walk
 * the elements without changing the underlying collection through this iterator.
 */
package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class ReadOnlyIterator3<T> implements Iterator<T>, KMappedMarker {
    private final Iterator<? extends T> delegate;

    public ReadOnlyIterator3(@NotNull Iterator<? extends T> delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override // java.util.Iterator
    public T next() {
        return this.delegate.next();
    }

    @Override // java.util.Iterator
    public void remove() {
        // Always throws, whatever the delegate itself supports.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
