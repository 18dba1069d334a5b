/*
 * Narrows Element2's getType to declare its result non-null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypeHolder extends Element2 {

    @Override
    @NotNull
    ElementType2 getType();
}
