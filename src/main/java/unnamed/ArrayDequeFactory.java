/*
 * Provider that builds a new, empty ArrayDeque on every get or create call.
 */
package unnamed;

import java.util.ArrayDeque;

public final class ArrayDequeFactory implements Provider2 {
    @Override // unnamed.Provider2
    public final Object get() {
        return create();
    }

    public final Object create() {
        return new ArrayDeque();
    }
}
