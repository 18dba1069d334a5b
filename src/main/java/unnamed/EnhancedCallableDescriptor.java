/*
 * Kotlin reflection callable member descriptor that can be rebuilt with new types. It re-declares
 * the inherited descriptor contract with nullability annotations and adds one method that produces
 * a new descriptor from replacement receiver, value parameter and return types plus optional user
 * data.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.a_2;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EnhancedCallableDescriptor extends CallableMemberDescriptor {
    @Override
    Object accept(DescriptorVisitor visitor, Object data);

    /**
     * Declared to return a plain CallableMemberDescriptor, so a copy is not guaranteed to keep
     * this enhanced interface.
     */
    @Override
    @NotNull
    CallableMemberDescriptor copy(Declaration2 owner, Modality modality, DescriptorVisibility visibility, CallableMemberDescriptor.Kind kind, boolean copyOverrides);

    /**
     * Takes a nullable extension receiver type, the list of value parameter types, a non-null
     * return type and an optional user-data pair keyed like getUserData; the result is again an
     * EnhancedCallableDescriptor, so calls can be chained.
     */
    @NotNull
    EnhancedCallableDescriptor enhance(@Nullable KotlinType receiverType, @NotNull List<KotlinType> valueParameterTypes, @NotNull KotlinType returnType, @Nullable Pair<a_2.a_3<?>, ?> userData);

    @Override
    @NotNull
    Annotations getAnnotations();

    @Override
    @NotNull
    Declaration2 getContainingDeclaration_2();

    @Override
    @NotNull
    List getContextReceiverParameters();

    @Override
    @Nullable
    ReceiverParameter getDispatchReceiverParameter();

    @Override
    @Nullable
    ReceiverParameter getExtensionReceiverParameter();

    @Override
    @NotNull
    CallableMemberDescriptor.Kind getKind();

    @Override
    @NotNull
    Modality getModality();

    @Override
    @NotNull
    Identifier getName();

    /**
     * Three getOriginal variants are overridden here with different return types, and each is
     * declared non-null.
     */
    @Override
    @NotNull
    Declaration2 getOriginal_2();

    @Override
    @NotNull
    CallableMemberDescriptor getOriginal();

    @Override
    @NotNull
    a_2 getOriginal_3();

    @Override
    @NotNull
    Collection getOverriddenDescriptors();

    /**
     * The return type may be null, unlike the name, kind and modality getters.
     */
    @Override
    @Nullable
    KotlinType getReturnType();

    @Override
    @NotNull
    SourceElement getSource();

    @Override
    @NotNull
    List getTypeParameters();

    /**
     * Uses the same key type as the first element of the pair passed to enhance; the result may be
     * null.
     */
    @Override
    @Nullable
    Object getUserData(a_2.a_3 key);

    @Override
    @NotNull
    List getValueParameters();

    @Override
    @NotNull
    DescriptorVisibility getVisibility();

    @Override
    boolean hasSynthesizedParameterNames();

    @Override
    boolean isActual();

    @Override
    boolean isExpect();

    @Override
    boolean isExternal();

    /**
     * The overridden set can be replaced after construction.
     */
    @Override
    void setOverriddenDescriptors(@NotNull Collection overriddenDescriptors);

    /**
     * The substitution result is typed as a DeclarationDescriptor, wider than this interface.
     */
    @Override
    @NotNull
    DeclarationDescriptor substitute_2(@NotNull TypeSubstitutor substitutor);
}
