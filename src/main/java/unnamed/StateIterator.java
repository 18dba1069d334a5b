/*
 * Base for lazily computed iterators. hasNext calls computeNext once per element and caches the
 * value, and next hands it out and resets. Subclasses call endOfData from inside computeNext to
 * end the sequence.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class StateIterator implements Iterator {
    /**
     * Starts at 2. The states are 1 for a value ready, 2 for needs computing, 3 for done and 4 for
     * computeNext running.
     */
    private int state = 2;
    private Object nextValue;

    protected StateIterator() {
    }

    protected abstract String computeNext();

    protected final void endOfData() {
        state = 3;
    }

    @Override
    public final boolean hasNext() {
        int i = state;
        if (i == 4) {
            // Reached when computeNext re-enters hasNext, or after computeNext threw and left the
            // state at 4.
            throw new IllegalStateException();
        }
        switch (i - 1) {
            case 0:
                return true;
            case 2:
                return false;
            default:
                state = 4;
                nextValue = computeNext();
                if (state != 3) {
                    state = 1;
                    return true;
                }
                return false;
        }
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = 2;
        Object result = nextValue;
        nextValue = null;
        return result;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
