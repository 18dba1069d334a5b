/*
 * Nine entry points each pass their ModuleSet and executor to one shared builder, which returns a
 * set holding one new BindingElement when DebugFlags.ENABLED is true and an empty set otherwise.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class SetWrappers {
    public static final Set wrapFirst(ModuleSet value, Executor executor) {
        // All nine wrappers behave identically and differ only in name.
        return createSet(value, executor);
    }

    public static final Set wrapSecond(ModuleSet value, Executor executor) {
        return createSet(value, executor);
    }

    public static final Set wrapThird(ModuleSet value, Executor executor) {
        return createSet(value, executor);
    }

    public static final Set wrapFourth(ModuleSet value, Executor executor) {
        return createSet(value, executor);
    }

    public static final Set wrapFifth(ModuleSet value, Executor executor) {
        return createSet(value, executor);
    }

    public static final Set wrapSixth(ModuleSet value, Executor executor) {
        return createSet(value, executor);
    }

    public static final Set wrapSeventh(ModuleSet value, Executor executor) {
        return createSet(value, executor);
    }

    public static final Set wrapEighth(ModuleSet value, Executor executor) {
        return createSet(value, executor);
    }

    public static final Set wrapNinth(ModuleSet value, Executor executor) {
        return createSet(value, executor);
    }

    private static final Set createSet(Object value, Executor executor) {
        // The flag is read on every call, so flipping it changes later results but not sets
        // already returned.
        if (((Boolean) DebugFlags.ENABLED.getValue()).booleanValue()) {
            // Both branches return immutable sets, so callers cannot add to them.
            return Collections.singleton(new BindingElement(value, executor));
        }
        return Collections.emptySet();
    }
}
