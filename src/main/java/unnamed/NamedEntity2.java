/*
 * Declares a single accessor for a name that may be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface NamedEntity2 {
    @Nullable Identifier getName();
}
