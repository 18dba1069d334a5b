/*
 * Narrows the inherited descriptor contract so that source, containing declaration, name, original
 * and annotations are declared never null, while accept passes a visitor and an extra data object
 * through.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface DeclarationDescriptorWithSource extends DeclarationDescriptor {
    @Override
    @NotNull
    SourceElement getSource();

    @Override
    @NotNull
    Declaration2 getContainingDeclaration();

    @Override
    @NotNull
    Identifier getName();

    @Override
    @NotNull
    Declaration2 getOriginal();

    @Override
    @NotNull
    Annotations getAnnotations();

    @Override
    Object accept(DescriptorVisitor descriptorVisitor, Object d);
}
