/*
 * Describes a Java method as a member. It restates the inherited queries for annotations,
 * containing class, modifiers, visibility and name with nullability contracts, and adds the
 * method's type and its vararg flag; findAnnotation is the only one that may return null.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MethodDescriptor extends MemberDescriptor {
   @NotNull
   DeprecatableAnnotated getType();

   @Override
   boolean isDeprecatedInJavaDoc();

   boolean isVararg();

   @Override
   @Nullable
   JavaAnnotation findAnnotation(@NotNull FqName fqName);

   @Override
   @NotNull
   Collection getAnnotations();

   @Override
   @NotNull
   JavaClassData getContainingClass();

   @Override
   boolean isFinal();

   @Override
   boolean isAbstract();

   @Override
   boolean isStatic();

   @Override
   @NotNull
   Visibility getVisibility();

   @Override
   @NotNull
   Identifier getName();
}
