/*
 * Provider whose constructor ignores its SetFilterConfig; every get returns the shared immutable
 * empty Set from Collections, after a non-null check.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptySetSupplier2 implements Provider2 {
    private EmptySetSupplier2(SetFilterConfig config) {
    }

    public static EmptySetSupplier2 create(SetFilterConfig config) {
        return new EmptySetSupplier2(config);
    }

    @Override
    public final Object get() {
        Set set = Collections.emptySet();
        Preconditions4.checkNotNullReturn(set);
        return set;
    }
}
