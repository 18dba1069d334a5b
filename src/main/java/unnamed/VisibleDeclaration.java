/*
 * Declaration2 subtype that adds getVisibility, returning a pr0. It also annotates the inherited
 * getters: the containing declaration may be null, while the original, name and annotations are
 * marked NotNull.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VisibleDeclaration extends Declaration2 {
    @Override
    @Nullable
    Declaration2 getContainingDeclaration_2();

    @Override
    @NotNull
    Declaration2 getOriginal_2();

    @Override
    @NotNull
    Identifier getName();

    @NotNull
    pr0 getVisibility();

    @Override
    @NotNull
    gg getAnnotations();

    @Override
    Object accept(DescriptorVisitor descriptorVisitor, Object object);
}
