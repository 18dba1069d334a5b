/*
 * Descriptor contract for a visible declaration that adds modality and the expect, actual and
 * external flags. Its overrides narrow the inherited getters to non-null results.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

import org.jetbrains.annotations.NotNull;

public interface ModalCallableDescriptor extends DeclarationDescriptor, VisibleDeclaration {
    @Override
    Object accept(DescriptorVisitor descriptorVisitor, Object obj);

    @Override
    @NotNull
    Annotations getAnnotations();

    @Override
    @NotNull
    Declaration2 getContainingDeclaration_2();

    @NotNull
    Modality getModality();

    @Override
    @NotNull
    Identifier getName();

    @Override
    @NotNull
    Declaration2 getOriginal_2();

    @Override
    @NotNull
    SourceElement getSource();

    @Override
    @NotNull
    DescriptorVisibility getVisibility();

    boolean isActual();

    boolean isExpect();

    boolean isExternal();
}
