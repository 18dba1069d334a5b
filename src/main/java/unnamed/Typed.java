package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * An {@link Element2} which has a {@link #getType()} method.<br>
 * Elementが持つ型を取得することができます。
 */
public interface Typed extends Element2 {

    /**
     * Returns the type of the element.<br>
     * この要素の型を返します。
     *
     * @return The type of the element
     */
    @NotNull
    @Override
    ElementType2 getType();

}
