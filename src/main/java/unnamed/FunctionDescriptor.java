/*
 * Narrows the inherited CallableMemberDescriptor2 methods for function descriptors by adding
 * nullability guarantees. The dispatch and extension receivers, the return type and user data may
 * be null. The parameter lists, overridden descriptors, name, visibility, type, source and
 * annotations are promised non-null. substitute_2 takes a TypeSubstitutor, and accept takes a
 * DescriptorVisitor together with a data object.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.a_2;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FunctionDescriptor extends CallableMemberDescriptor2 {
   @NotNull
   @Override
   Declaration2 getOriginal_2();

   @NotNull
   @Override
   Declaration2 getContainingDeclaration_2();

   @Nullable
   @Override
   ReceiverParameter getDispatchReceiverParameter();

   @Nullable
   @Override
   ReceiverParameter getExtensionReceiverParameter();

   @NotNull
   @Override
   List getContextReceiverParameters();

   @NotNull
   @Override
   List getTypeParameters();

   @NotNull
   @Override
   List getValueParameters();

   @Override
   boolean hasSynthesizedParameterNames();

   @NotNull
   @Override
   DeclarationDescriptor substitute_2(@NotNull TypeSubstitutor substitutor);

   @NotNull
   @Override
   a_2 getOriginal_3();

   @NotNull
   @Override
   Collection getOverriddenDescriptors();

   @NotNull
   @Override
   SourceElement getSource();

   @NotNull
   @Override
   Annotations getAnnotations();

   @NotNull
   @Override
   Identifier getName();

   @NotNull
   @Override
   DescriptorVisibility getVisibility();

   @NotNull
   @Override
   KotlinType getType();

   /**
    * Unlike getType, this may be null, so callers must check before using it.
    */
   @Nullable
   @Override
   KotlinType getReturnType();

   @Override
   Object accept(DescriptorVisitor visitor, Object data);

   /**
    * Lookup keyed by an a_2.a_3 key; an absent entry comes back as null.
    */
   @Nullable
   @Override
   Object getUserData(a_2.a_3 key);
}
