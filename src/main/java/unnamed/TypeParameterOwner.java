/*
 * A Classifier that reports its declared type parameters as a non-null list.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TypeParameterOwner extends Classifier {
    @NotNull
    List<TypeParameter> getTypeParameters();
}
