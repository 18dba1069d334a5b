/*
 * Abstract hook that maps a non-null ScopeBase to a non-null ScopeBase.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class TypePreparer {
    @NotNull
    public abstract ScopeBase prepareType(@NotNull ScopeBase type);
}
