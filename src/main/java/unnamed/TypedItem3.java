/*
 * Element2 subtype whose getType is redeclared to return a non-null ElementType2.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedItem3 extends Element2 {
    @Override // unnamed.Element2
    @NotNull
    ElementType2 getType();
}
