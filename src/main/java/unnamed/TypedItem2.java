/*
 * Declares a single getType accessor whose result is annotated as never null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedItem2 {
    @NotNull
    TypeInfo getType();
}
