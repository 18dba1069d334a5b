/*
 * Describes a property member in the reflection descriptor model. Beyond the inherited
 * callable-member queries, it adds var, const and lateinit flags and a compile-time initializer,
 * and it re-declares many inherited getters with non-null or nullable contracts.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConstantPropertyDescriptor extends CallableMemberDescriptor2 {
	@Override
	@NotNull
	DeclarationDescriptor substitute_2(@NotNull TypeSubstitutor substitutor);

	/**
	 * This substitution variant's result keeps the property type, unlike substitute_2, which
	 * returns a general DeclarationDescriptor.
	 */
	ConstantPropertyDescriptor substitute_3(@NotNull TypeSubstitutor substitutor);

	@Override
	@NotNull
	List getTypeParameters();

	@Override
	@NotNull
	Declaration2 getContainingDeclaration_2();

	@Override
	@NotNull
	KotlinType getType();

	@Override
	@NotNull
	SourceElement getSource();

	/**
	 * This is nullable even though getType is non-null, so code reading the return type must check
	 * for null.
	 */
	@Override
	@Nullable
	KotlinType getReturnType();

	@Override
	@NotNull
	List getContextReceiverParameters();

	@Override
	@Nullable
	ReceiverParameter getDispatchReceiverParameter();

	@Override
	@NotNull
	DescriptorVisibility getVisibility();

	boolean isConst();

	@NotNull
	@Override
	Annotations getAnnotations();

	boolean isVar();

	@Override
	@NotNull
	Identifier getName();

	@Override
	@Nullable
	ReceiverParameter getExtensionReceiverParameter();

	boolean isLateInit();

	@Override
	@NotNull
	CallableDescriptor getOriginal_3();

	@Override
	@Nullable
	Object getUserData(CallableDescriptor.UserDataKey key);

	@Override
	Object accept(DescriptorVisitor visitor, Object data);

	/**
	 * This is nullable, so callers must handle a property with no compile-time value.
	 */
	@Nullable
	TypedValue2<?> getCompileTimeInitializer();

	@Override
	@NotNull
	Collection getOverriddenDescriptors();

	@Override
	boolean hasSynthesizedParameterNames();

	@Override
	@NotNull
	List getValueParameters();

	@NotNull
    @Override
	Declaration2 getOriginal_2();
}
