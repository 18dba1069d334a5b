/*
 * Describes a Java field read from annotated class data: its name, visibility, type, containing
 * class and annotations, plus flags for static, final, abstract, enum entry, Javadoc deprecation
 * and a constant not-null initializer.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AnnotatedFieldDescriptor extends ClassDescriptor2 {
   boolean getHasConstantNotNullInitializer();

   @Override
   boolean isAbstract();

   boolean isEnumEntry();

   @Override
   @NotNull
   Identifier getName();

   @Override
   @NotNull
   Visibility getVisibility();

   @NotNull
   DeprecatableAnnotated getType();

   @Override
   boolean isFinal();

   @Override
   boolean isDeprecatedInJavaDoc();

   @Override
   @Nullable
   JavaAnnotation findAnnotation(@NotNull FqName fqName);

   @Override
   boolean isStatic();

   @Override
   @NotNull
   Collection getAnnotations();

   @Override
   @NotNull
   JavaClassData getContainingClass();
}
