/*
 * isEnabled is fixed to false, and the nested subclass returns null from getTypeRefiner, so
 * callers receive no refiner.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class TypeRefinerBase {
    public final boolean isEnabled() {
        return false;
    }

    public static final class DisabledTypeRefiner extends TypeRefinerBase {
        @NotNull
        public final kotlin.reflect.jvm.internal.impl.types.checker.c getTypeRefiner() {
            return null;
        }
    }
}
