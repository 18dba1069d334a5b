/*
 * Narrows Element2 so that getType is declared non-null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedElement extends Element2 {
    @Override // unnamed.Element2
    @NotNull
    ElementType2 getType();
}
