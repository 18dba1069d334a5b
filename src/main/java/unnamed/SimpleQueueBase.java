/*
 * Abstract queue base that forbids adding elements: both offer overloads are final and always
 * throw UnsupportedOperationException. Subclasses only hand out elements through poll and must
 * supply clearing, disposal, emptiness and fusion-mode handling.
 */
package unnamed;

import io.reactivex.annotations.Nullable;

/**
 * Base implementation of FuseableQueue with disabled offer operations
 * @param <T> the element type
 */
public abstract class SimpleQueueBase<T> implements FuseableQueue<T> {
    
    @Override
    public abstract void clear();

    @Override
    public abstract void dispose();

    @Override
    public final boolean offer(T value) {
        // Being final, this cannot be overridden, so no subclass can accept offered values.
        throw new UnsupportedOperationException("Should not be called");
    }

    @Override
    public final boolean offer(T v1, T v2) {
        throw new UnsupportedOperationException("Should not be called");
    }

    @Override
    public abstract boolean isDisposed();

    @Override
    public abstract boolean isEmpty();

    @Override
    @Nullable
    public abstract Object poll() throws Exception;

    @Override
    public abstract int requestFusion(int mode);
}
