/*
 * Refines the Declaration2 contract with nullability: original, annotations and name are declared
 * non-null, while the containing declaration may be null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Declaration extends Declaration2 {

    @Override
    @NotNull
    Declaration2 getOriginal();

    @Override
    @Nullable
    Declaration2 getContainingDeclaration();

    @Override
    @NotNull
    Annotations getAnnotations();

    @Override
    Object accept(DescriptorVisitor descriptorVisitor, Object data);

    @Override
    @NotNull
    Identifier getName();
}
