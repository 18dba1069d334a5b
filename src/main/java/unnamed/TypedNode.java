/*
 * Element2 subtype whose getType is declared to return a non-null ElementType2.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedNode extends Element2 {

    @NotNull
    @Override
    ElementType2 getType();
}
