/*
 * An Element2 whose getType is declared never to return null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedAnnotation extends Element2 {

    @Override
    @NotNull
    ElementType2 getType();
}
