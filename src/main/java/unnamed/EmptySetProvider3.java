/*
 * Provider that ignores its ServiceData argument and returns the immutable empty set from
 * Collections on every get call.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptySetProvider3 implements Provider2 {
    private EmptySetProvider3(ServiceData configMapper) {
    }

    public static EmptySetProvider3 create(ServiceData configMapper) {
        return new EmptySetProvider3(configMapper);
    }

    @Override
    public final Object get() {
        Set emptySet = Collections.emptySet();
        Preconditions3.checkNotNull(emptySet);
        return emptySet;
    }
}
