/*
 * Subscribes to the source on every iterator() call and exposes only the most recent notification
 * through the returned iterator. The subscriber keeps a single volatile slot, seeded with the
 * initial value, that each emission overwrites, so values emitted between two reads are lost
 * rather than queued. hasNext snapshots the slot; next consumes that snapshot and clears it.
 * Iteration ends once completion is stored, and a stored error is thrown from next.
 */
package unnamed;

import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.NotificationLite;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class BlockingIterable2<T> implements Iterable<T> {
    final ObservableSource<T> source;
    final T initialValue;

    public BlockingIterable2(ObservableSource<T> source, T initialValue) {
        this.source = source;
        this.initialValue = initialValue;
    }

    public Iterator<T> iterator() {
        T initialValue = this.initialValue;

        BlockingSubscriber<T> blockingObserver = new BlockingSubscriber<>();
        // The slot is seeded before subscribing, so a first next() returns the initial value even
        // if the source has not emitted yet.
        blockingObserver.value = NotificationLite.next(initialValue);

        this.source.subscribe(blockingObserver);
        return blockingObserver.getIterable();
    }

    static final class BlockingSubscriber<T> extends ResourceSubscriber<T> {
        /**
         * Volatile because emissions write it on the source's thread while the iterator reads it
         * on the caller's thread.
         */
        volatile Object value;

        public BlockingSubscriber() {}

        public BlockingSubscriber<T>.BlockingIterator getIterable() {
            return this.new BlockingIterator();
        }

        public void onComplete() {
            this.value = NotificationLite.complete();
        }

        public void onError(Throwable t) {
            this.value = NotificationLite.error(t);
        }

        public void onNext(T t) {
            this.value = NotificationLite.next(t);
        }

        final class BlockingIterator implements Iterator<T> {
            private Object current;

            BlockingIterator() {}

            public boolean hasNext() {
                // The snapshot is stored so that next returns the same notification hasNext just
                // checked.
                this.current = value;
                // An error is not a completion, so hasNext returns true and the following next
                // throws it.
                return !NotificationLite.isComplete(current);
            }

            public T next() {
                try {
                    // When next is called without a preceding hasNext, it reads the live slot
                    // directly.
                    if (this.current == null) {
                        this.current = BlockingSubscriber.this.value;
                    }

                    if (NotificationLite.isComplete(current)) {
                        throw new NoSuchElementException();

                    } else if (NotificationLite.isError(current)) {
                        throw ExceptionHelper.wrapOrThrow(NotificationLite.getError(current));

                    } else {
                        return NotificationLite.getValue(current);
                    }

                } finally {
                    // The snapshot is cleared even when an exception is thrown, so the following
                    // call re-reads the live slot.
                    this.current = null;
                }
            }

            public void remove() {
                throw new UnsupportedOperationException("Read only iterator");
            }
        }
    }
}
