/*
 * Single-method contract that compares two non-null TypeConstructor values and returns a boolean
 * result.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypeConstructorEquality {
    boolean assertEqualTypeConstructors(@NotNull TypeConstructor first, @NotNull TypeConstructor second);
}
