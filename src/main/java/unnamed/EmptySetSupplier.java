/*
 * Supplies the shared empty, immutable Set from Collections.emptySet through get and create, and
 * each call passes it through Preconditions4.checkNotNullReturn first. Instances are made only by
 * the static of factory.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptySetSupplier implements Provider2 {
    @Override
    public final Object get() {
        return create();
    }

    public final Object create() {
        Set<?> set = Collections.emptySet();
        Preconditions4.checkNotNullReturn(set);
        return set;
    }

    private EmptySetSupplier(SetFilterConfig delegate) {
    }

    public static EmptySetSupplier of(SetFilterConfig delegate) {
        return new EmptySetSupplier(delegate);
    }
}
