/*
 * Turns a publisher into a blocking Iterable: each iterator() call subscribes a new
 * BlockingIterator to the materialized source, so values, the error and completion all arrive
 * through onNext. onNext parks the newest notification in a one-item slot and signals a semaphore;
 * hasNext waits on it, moves the slot into current, and next hands out the value.
 */
package unnamed;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Exposes the items of a publisher as a blocking Iterable.
 * @param <T> the value type
 */
public final class BlockingIterable<T> implements Iterable<T> {

    final DataSource6<? extends T> source;

    public BlockingIterable(DataSource6<? extends T> source) {
        this.source = source;
    }

    @Override
    public Iterator<T> iterator() {
        BlockingIterator<T> it = new BlockingIterator<T>();
        we1.fromPublisher(source)
        .materialize()
        .subscribe(it);
        return it;
    }

    static final class BlockingIterator<T>
    extends AtomicDisposableSubscriber<Notification2<T>>
    implements Iterator<T> {

        final Semaphore available = new Semaphore(0);
        final AtomicReference<Notification2<T>> pending = new AtomicReference<Notification2<T>>();

        Notification2<T> current;

        BlockingIterator() {
        }

        @Override
        public void onNext(Notification2<T> t) {
            // A permit is released only when the slot was empty, so overwriting an unconsumed
            // notification adds none and the reader sees only the latest one.
            if (pending.getAndSet(t) == null) {
                available.release();
            }
        }

        @Override
        public void onError(Throwable t) {
            ErrorReporter.onError(t);
        }

        @Override
        public void onComplete() {
            // the terminal notification wakes up hasNext if necessary
        }

        @Override
        public boolean hasNext() {
            // A stored error, including one recorded after an interrupt, is rethrown on every
            // later call.
            if (current != null && current.isOnError()) {
                throw ExceptionHelper.wrapOrThrow(current.getError());
            }
            if (current == null || current.isOnNext()) {
                if (current == null) {
                    try {
                        BlockingGuard.verifyNonBlocking();
                        available.acquire();
                    } catch (InterruptedException ex) {
                        // On interrupt the subscription is cancelled and the interruption kept as
                        // current, so later calls fail the same way.
                        dispose();
                        // not expecting another notification at this point
                        current = Notification2.createOnError(ex);
                        throw ExceptionHelper.wrapOrThrow(ex);
                    }

                    // Not null here: the permit just taken was released only after this slot was
                    // filled, and only this reader empties it.
                    Notification2<T> n = pending.getAndSet(null);
                    current = n;
                    if (n.isOnError()) {
                        throw ExceptionHelper.wrapOrThrow(n.getError());
                    }
                }
            }
            // A completion notification makes this false, ending iteration.
            return current.isOnNext();
        }

        @Override
        public T next() {
            if (hasNext() && current.isOnNext()) {
                T v = current.getValue();
                current = null;
                return v;
            }
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Read-only iterator.");
        }
    }
}
