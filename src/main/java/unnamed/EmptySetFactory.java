/*
 * Provider whose get always returns the shared immutable set from Collections.emptySet(), passed
 * through Preconditions4.checkNotNullReturn first.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptySetFactory implements Provider2 {
    private EmptySetFactory(SetFilterConfig setFilterConfig) {
    }

    public static EmptySetFactory create(SetFilterConfig setFilterConfig) {
        return new EmptySetFactory(setFilterConfig);
    }

    @Override
    public final Object get() {
        Set emptySet = Collections.emptySet();
        Preconditions4.checkNotNullReturn(emptySet);
        return emptySet;
    }
}
