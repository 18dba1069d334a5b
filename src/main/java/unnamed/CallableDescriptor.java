/*
 * Narrows the inherited descriptor contract by declaring the containing declaration, visibility,
 * modality, annotations, name, source and original as non-null. The expect, actual and external
 * flags and the visitor entry point are re-declared with the same signatures.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

import org.jetbrains.annotations.NotNull;

public interface CallableDescriptor extends ModalCallableDescriptor {
    @Override
    @NotNull
    Declaration2 getContainingDeclaration_2();

    @Override
    @NotNull
    DescriptorVisibility getVisibility();

    @Override
    @NotNull
    Modality getModality();

    @Override
    @NotNull
    Annotations getAnnotations();

    @Override
    @NotNull
    Identifier getName();

    @Override
    @NotNull
    SourceElement getSource();

    @Override
    @NotNull
    Declaration2 getOriginal_2();

    @Override
    boolean isExpect();

    @Override
    boolean isActual();

    @Override
    boolean isExternal();

    @Override
    Object accept(DescriptorVisitor visitor, Object data);
}
