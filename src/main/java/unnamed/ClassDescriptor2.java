/*
 * Describes a named, annotated element declared inside a Java class, narrowing the inherited
 * getters to non-null results and adding access to the containing class data.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassDescriptor2 extends AnnotationsOwner, MemberModifiers, NamedElement {
    @Override
    @NotNull
    Identifier getName();

    @Override
    @NotNull
    Visibility getVisibility();

    @Override
    boolean isStatic();

    @Override
    boolean isFinal();

    @Override
    boolean isAbstract();

    @Override
    boolean isDeprecatedInJavaDoc();

    /**
     * Declared non-null, so every implementation must supply a containing class.
     */
    @NotNull
    JavaClassData getContainingClass();

    @Override
    @NotNull
    Collection getAnnotations();

    @Override
    @Nullable
    JavaAnnotation findAnnotation(@NotNull FqName fqName);
}
