/*
 * Contract for a Kotlin property descriptor: its name, type, receivers, type and value parameters,
 * visibility, annotations, source and the property modifiers (const, var, lateinit, delegated). It
 * supports the visitor pattern through accept and produces substituted copies from a
 * TypeSubstitutor.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.Nullable;

public interface PropertyDescriptor2 extends ConstantPropertyDescriptor {
    /**
     * Visitor entry point: the visitor receives this descriptor and the extra data object and its
     * result is returned.
     */
    Object accept(DescriptorVisitor descriptorVisitor, Object obj);

    Annotations getAnnotations();

    @Nullable
    TypedValue2 getCompileTimeInitializer();

    Declaration2 getContainingDeclaration();

    List getContextReceiverParameters();

    @Nullable
    ReceiverParameter getDispatchReceiverParameter();

    @Nullable
    ReceiverParameter getExtensionReceiverParameter();

    Identifier getName();

    Declaration2 getOriginal();

    CallableDescriptor getOriginalDescriptor();

    Collection getOverriddenDescriptors();

    @Nullable
    KotlinType getReturnType();

    SourceElement getSource();

    KotlinType getType();

    List getTypeParameters();

    @Nullable
    Object getUserData(CallableDescriptor.UserDataKey userDataKey);

    List getValueParameters();

    DescriptorVisibility getVisibility();

    boolean hasSynthesizedParameterNames();

    boolean isConst();

    boolean isDelegated();

    boolean isLateInit();

    boolean isVar();

    /**
     * Applies the substitutor to this property's types and returns the resulting property
     * descriptor.
     */
    ConstantPropertyDescriptor substitute(TypeSubstitutor typeSubstitutor);

    SubstitutableDeclaration substituteDeclaration(TypeSubstitutor typeSubstitutor);
}
