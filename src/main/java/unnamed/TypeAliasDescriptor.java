/*
 * Declares the read-only view of a type alias in a descriptor model: its name, container, type
 * parameters, visibility, modality and the types tied to the alias. Many members override
 * ClassifierDescriptorWithTypeParameters only to narrow return types or add nullness annotations,
 * and no behaviour is defined here.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypeAliasDescriptor extends ClassifierDescriptorWithTypeParameters {
    @Override
    Object accept(DeclarationDescriptorVisitor originalDescriptor, Object obj);

    @Override
    @NotNull
    Annotations getAnnotations();

    /**
     * Marked nullable, so callers must handle a null result.
     */
    @Nullable
    ClassDescriptor getClassDescriptor();

    @Override
    @NotNull
    Declaration getContainingDeclaration_2();

    @Override
    @NotNull
    List getDeclaredTypeParameters();

    @Override
    @NotNull
    SimpleKotlinType getDefaultType();

    /**
     * Declared apart from getUnderlyingType, so callers pick which of the two types they need.
     */
    @NotNull
    SimpleKotlinType getExpandedType();

    @Override
    @NotNull
    Modality getModality();

    @Override
    @NotNull
    Identifier getName();

    @Override
    @NotNull
    Declaration getOriginal_2();

    @Override
    @NotNull
    ClassifierDeclaration getOriginal();

    @Override
    @NotNull
    SourceElement getSource();

    @Override
    @NotNull
    TypeConstructor getTypeConstructor();

    @NotNull
    SimpleKotlinType getUnderlyingType();

    @Override
    @NotNull
    DescriptorVisibility getVisibility();

    @Override
    boolean isActual();

    @Override
    boolean isExpect();

    @Override
    boolean isExternal();

    @Override
    boolean isInner();

    /**
     * Returns DeclarationDescriptor, not this interface, so callers needing a TypeAliasDescriptor
     * must check the result's type.
     */
    @Override
    @NotNull
    DeclarationDescriptor substitute_2(@NotNull TypeSubstitutor typeSubstitutor);
}
