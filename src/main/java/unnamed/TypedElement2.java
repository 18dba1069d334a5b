/*
 * Narrows the inherited type accessor to a non-null ElementType2.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedElement2 extends Element2 {
    @Override
    @NotNull
    ElementType2 getType();
}
