package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Annotation;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$EnumEntry;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeParameter;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$ValueParameter;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProtoAnnotationLoader<A, C> extends AnnotationLoader<A> {
    @Override
    @NotNull
    Object loadAnnotation(@NotNull ProtoBuf$Annotation proto, @NotNull NameResolver nameResolver);

    /**
     * Both C-returning methods read a property proto and receive the KotlinType the value is
     * expected to have.
     */
    @Nullable
    C loadAnnotationDefaultValue(@NotNull ProtoContainer container, @NotNull ProtoBuf$Property proto, @NotNull KotlinType expectedType);

    /**
     * This method, the extension-receiver loader and the value-parameter loader take a generic
     * MessageLite plus a kind that says which sort of callable the proto describes.
     */
    @Override
    @NotNull
    List loadCallableAnnotations(@NotNull ProtoContainer container, @NotNull kotlin.reflect.jvm.internal.impl.protobuf.MessageLite proto, @NotNull AnnotatedCallableKind kind);

    @Override
    @NotNull
    List loadClassAnnotations(@NotNull ProtoContainer.Class container);

    @Override
    @NotNull
    List loadEnumEntryAnnotations(@NotNull ProtoContainer container, @NotNull ProtoBuf$EnumEntry proto);

    @Override
    @NotNull
    List loadExtensionReceiverParameterAnnotations(@NotNull ProtoContainer container, @NotNull kotlin.reflect.jvm.internal.impl.protobuf.MessageLite proto, @NotNull AnnotatedCallableKind kind);

    @Override
    @NotNull
    List loadPropertyBackingFieldAnnotations(@NotNull ProtoContainer container, @NotNull ProtoBuf$Property proto);

    /**
     * Unlike loadAnnotationDefaultValue, this method is meant for the property's constant value
     * rather than an annotation default.
     */
    @Nullable
    C loadPropertyConstant(@NotNull ProtoContainer container, @NotNull ProtoBuf$Property proto, @NotNull KotlinType expectedType);

    @Override
    @NotNull
    List loadPropertyDelegateFieldAnnotations(@NotNull ProtoContainer container, @NotNull ProtoBuf$Property proto);

    @Override
    @NotNull
    List loadTypeAnnotations(@NotNull ProtoBuf$Type proto, @NotNull NameResolver nameResolver);

    @Override
    @NotNull
    List loadTypeParameterAnnotations(@NotNull ProtoBuf$TypeParameter proto, @NotNull NameResolver nameResolver);

    /**
     * parameterIndex and the ValueParameter proto select one parameter of the callable described
     * by callableProto and kind.
     */
    @Override
    @NotNull
    List loadValueParameterAnnotations(@NotNull ProtoContainer container, @NotNull kotlin.reflect.jvm.internal.impl.protobuf.MessageLite callableProto, @NotNull AnnotatedCallableKind kind, int parameterIndex, @NotNull ProtoBuf$ValueParameter proto);
}
