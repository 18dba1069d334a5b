/*
 * Descriptor contract for a Kotlin reflection declaration read from serialized metadata. Besides
 * the usual name, owner, original, modality, visibility, source and expect/actual/external flags,
 * it exposes the protobuf message together with the NameResolver and type table that go with it,
 * plus an optional container source.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProtoClassDescriptor extends DeserializedDeclaration, CallableDescriptor {

    @Override
    Object accept(DescriptorVisitor visitor, Object data);

    @Override
    @NotNull
    Annotations getAnnotations();

    @Nullable
    PresentableFileElement getContainerSource();

    @Override
    @NotNull
    Declaration2 getContainingDeclaration();

    @Override
    @NotNull
    Modality getModality();

    @Override
    @NotNull
    Identifier getName();

    @NotNull
    NameResolver getNameResolver();

    @Override
    @NotNull
    Declaration2 getOriginal();

    /**
     * Returns the raw protobuf message; the NameResolver and type table returned alongside it are
     * what turn its indexes into names and types.
     */
    @NotNull
    kotlin.reflect.jvm.internal.impl.protobuf.j getProto();

    @Override
    @NotNull
    SourceElement getSource();

    @NotNull
    NullableTypeTable getTypeTable();

    @Override
    @NotNull
    DescriptorVisibility getVisibility();

    @Override
    boolean isActual();

    @Override
    boolean isExpect();

    @Override
    boolean isExternal();
}
