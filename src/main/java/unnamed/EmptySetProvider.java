/*
 * Provider that always returns Collections.emptySet(); the SetFilterConfig given to create is
 * accepted but never stored or read.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptySetProvider implements Provider2 {
    private EmptySetProvider(SetFilterConfig positionAnchorManager) {
    }

    public static EmptySetProvider create(SetFilterConfig positionAnchorManager) {
        return new EmptySetProvider(positionAnchorManager);
    }

    @Override
    public final Object get() {
        return provide();
    }

    public final Object provide() {
        Set emptySet = Collections.emptySet();
        Preconditions4.checkNotNullReturn(emptySet);
        return emptySet;
    }
}
