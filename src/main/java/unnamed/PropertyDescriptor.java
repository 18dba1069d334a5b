/*
 * Describes a property as a callable member. It re-declares methods inherited from
 * PropertyDescriptor2 and CallableMemberDescriptor with JetBrains nullability annotations and
 * narrower return types. It also adds access to the accessors, getter, setter, backing field and
 * delegate field. Callers must check the @Nullable results; the @NotNull ones promise a value.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyAccessorDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PropertyDescriptor extends PropertyDescriptor2, CallableMemberDescriptor {

    @Override
    @NotNull
    KotlinType getType();

    @Override
    @NotNull
    List getValueParameters();

    /**
     * Nullable, unlike getType, so callers must handle a missing return type.
     */
    @Override
    @Nullable
    KotlinType getReturnType();

    /**
     * Of the substitute variants, this one keeps the PropertyDescriptor type, so callers need no
     * cast after substituting types.
     */
    PropertyDescriptor substitute_4(@NotNull TypeSubstitutor typeSubstitutor);

    @Override
    Object accept(DescriptorVisitor descriptorVisitor, Object obj);

    @Override
    @Nullable
    TypedValue2 getCompileTimeInitializer();

    @Override
    @NotNull
    CallableMemberDescriptor.Kind getKind();

    @Override
    @NotNull
    CallableMemberDescriptor getOriginal();

    @Override
    @Nullable
    ReceiverParameter getDispatchReceiverParameter();
    @Override
    @Nullable
    ReceiverParameter getExtensionReceiverParameter();
    @Override
    @NotNull
    List getContextReceiverParameters();
    @Override
    @NotNull
    List getTypeParameters();
    @Override
    @NotNull
    DescriptorVisibility getVisibility();
    @Override
    @NotNull
    Modality getModality();
    @Override
    boolean isActual();
    @Override
    boolean isExpect();
    @Override
    boolean isExternal();
    @Override
    @NotNull
    Annotations getAnnotations();
    @Override
    @NotNull
    Identifier getName();
    @Override
    boolean hasSynthesizedParameterNames();
    @Override
    boolean isConst();
    /**
     * Returns the original as a PropertyDescriptor, whereas getOriginal is typed only as
     * CallableMemberDescriptor.
     */
    @NotNull
    PropertyDescriptor getOriginal_4();
    /**
     * Narrows the element type to PropertyDescriptor, while setOverriddenDescriptors accepts a raw
     * Collection.
     */
    @Override
    @NotNull
    Collection<? extends PropertyDescriptor> getOverriddenDescriptors();
    @Override
    boolean isDelegated();
    @Override
    boolean isLateInit();
    @Override
    boolean isVar();
    @Override
    @Nullable
    Object getUserData(CallableDescriptor.UserDataKey userDataKey);
    /**
     * The result is typed only as CallableMemberDescriptor, so a caller that needs a
     * PropertyDescriptor must cast it.
     */
    @Override
    @NotNull
    CallableMemberDescriptor copy(Declaration2 declaration, Modality modality, DescriptorVisibility descriptorVisibility, CallableMemberDescriptor.Kind kind, boolean copyOverrides);
    @Override
    @NotNull
    SourceElement getSource();
    @Override
    @NotNull
    CallableDescriptor getOriginal_3();
    @Override
    @NotNull
    Declaration2 getOriginal_2();
    @Override
    @NotNull
    DeclarationDescriptor substitute_2(@NotNull TypeSubstitutor typeSubstitutor);
    @Override
    ConstantPropertyDescriptor substitute_3(@NotNull TypeSubstitutor typeSubstitutor);
    @Override
    void setOverriddenDescriptors(@NotNull Collection collection);
    /**
     * A non-null list of accessor descriptors; getGetter and getSetter below may each return null.
     */
    @NotNull
    List<PropertyAccessorDescriptor> getAccessors();
    /**
     * Both field lookups, backing and delegate, may return null.
     */
    @Nullable
    AnnotatedDescriptor getBackingField();
    @Nullable
    AnnotatedDescriptor getDelegateField();
    @Nullable
    PropertyGetter getGetter();
    @Nullable
    PropertySetter getSetter();
    @Override
    @NotNull
    Declaration2 getContainingDeclaration_2();
}
