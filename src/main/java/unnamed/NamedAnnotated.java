/*
 * Narrows NamedEntity2 to entities with a JavaAnnotation marked @NotNull, whose Identifier name
 * may be null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NamedAnnotated extends NamedEntity2 {
    @NotNull
    JavaAnnotation getAnnotation();

    @Override 
    @Nullable
    Identifier getName();
}
