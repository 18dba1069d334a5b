/*
 * A predicate interface together with a lazy filtering view over another Iterable.
 * FilteringIterable hands out a FilteringIterator. In hasNext, that iterator looks ahead for the
 * next element the predicate accepts, holds it in nextItem, and next returns it. When
 * SerializerConfig.allocateIterators is false, the iterable keeps a single iterator and resets it
 * on each iterator() call, so two loops over the same iterable at once share one position; when it
 * is true, each call creates a new iterator.
 */
package unnamed;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.Iterator;

public interface Predicate2<T> {
    boolean evaluate(T t);

    public static class FilteringIterable<T> implements Iterable<T> {
        public FilteringIterator<T> cachedIterator = null;
        public Predicate2<T> filter;
        public Iterable<T> source;

        public FilteringIterable(Iterable<T> iterable, Predicate2<T> predicate2) {
            set(iterable, predicate2);
        }

        @Override // java.lang.Iterable
        public Iterator<T> iterator() {
            // Reuse path: set restarts from a fresh source iterator, so any iterator returned
            // earlier is this same object and loses its position.
            if (!SerializerConfig.allocateIterators) {
                FilteringIterator<T> filteringIterator = this.cachedIterator;
                if (filteringIterator == null) {
                    this.cachedIterator = new FilteringIterator<>(this.source.iterator(), this.filter);
                } else {
                    filteringIterator.set(this.source.iterator(), this.filter);
                }
                return this.cachedIterator;
            }
            return new FilteringIterator<>(this.source.iterator(), this.filter);
        }

        /**
         * Takes effect on the next iterator() call; an iterator already handed out keeps its old
         * source and filter until it is reset.
         */
        public void set(Iterable<T> iterable, Predicate2<T> predicate2) {
            this.source = iterable;
            this.filter = predicate2;
        }
    }

    public static class FilteringIterator<T> implements Iterator<T> {
        public boolean exhausted;
        public T nextItem;
        public boolean peeking;
        public Predicate2<T> filter;
        public Iterator<T> source;

        public FilteringIterator(Iterable<T> iterable, Predicate2<T> predicate2) {
            this(iterable.iterator(), predicate2);
        }

        public void set(Iterable<T> iterable, Predicate2<T> predicate2) {
            set(iterable.iterator(), predicate2);
        }

        public FilteringIterator(Iterator<T> it, Predicate2<T> predicate2) {
            this.exhausted = false;
            this.peeking = false;
            this.nextItem = null;
            set(it, predicate2);
        }

        public void set(Iterator<T> it, Predicate2<T> predicate2) {
            this.source = it;
            this.filter = predicate2;
            this.peeking = false;
            this.exhausted = false;
            this.nextItem = null;
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            // Once the source runs out, exhausted stays true until set is called, so later calls
            // never touch the source again.
            if (this.exhausted) {
                return false;
            }
            if (this.nextItem != null) {
                return true;
            }
            // peeking records that the source has moved past the element next last returned;
            // remove depends on this flag.
            this.peeking = true;
            while (this.source.hasNext()) {
                T next = this.source.next();
                if (this.filter.evaluate(next)) {
                    this.nextItem = next;
                    return true;
                }
            }
            this.exhausted = true;
            return false;
        }

        @Override // java.util.Iterator
        public T next() {
            // When nothing is left, next returns null instead of throwing NoSuchElementException.
            if (this.nextItem == null && !hasNext()) {
                return null;
            }
            T t = this.nextItem;
            this.nextItem = null;
            this.peeking = false;
            return t;
        }

        @Override // java.util.Iterator
        public void remove() {
            // For example, next() returns a, then hasNext() advances the source to b;
            // source.remove() would then delete b rather than a, so this state throws
            // GdxRuntimeException.
            if (this.peeking) {
                throw new GdxRuntimeException("Cannot remove between a call to hasNext() and next().");
            }
            this.source.remove();
        }
    }
}
