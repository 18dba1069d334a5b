/*
 * Read-only view of a Java class's structure: its qualified name, fields, constructors, methods,
 * record components, supertypes, inner and outer classes, and kind flags. Modifiers, annotations,
 * type parameters, visibility and name come from the three parent interfaces and are re-declared
 * here.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface JavaClassData extends AnnotatedDescriptor2, MemberModifiers, TypeParameterOwner {
    /**
     * Nullable, so callers must handle a class with no qualified name available.
     */
    @Nullable
    FqName getFqName();

    @NotNull
    Collection<AnnotatedFieldDescriptor> getFields();

    @NotNull
    Collection<ConstructorInfo> getConstructors();

    /**
     * Record components are typed as MethodDescriptor, matching their accessor form.
     */
    @NotNull
    Collection<MethodDescriptor> getRecordComponents();

    @NotNull
    Collection<MethodInfo> getMethods();

    @NotNull
    Collection<SupertypeInfo> getSupertypes();

    @NotNull
    Collection<Identifier> getInnerClassNames();

    /**
     * Nullable, so callers must handle a missing outer class.
     */
    @Nullable
    JavaClassData getOuterClass();

    boolean isInterface();

    boolean isAnnotationType();

    boolean isEnum();

    boolean isRecord();

    boolean hasDefaultConstructor();

    boolean isSealed();

    @Nullable
    LightClassOriginKind getLightClassOriginKind();

    @Override
    boolean isStatic();

    @Override
    boolean isFinal();

    @Override
    boolean isAbstract();

    /**
     * Re-declared with a raw Collection, so callers get unchecked element types.
     */
    @Override
    @NotNull
    Collection getAnnotations();

    /**
     * Also a raw type, so the element type is unchecked.
     */
    @Override
    @NotNull
    List getTypeParameters();

    @Override
    @NotNull
    Visibility getVisibility();

    /**
     * Looks up one annotation by qualified name; null means no match.
     */
    @Override
    @Nullable
    JavaAnnotation findAnnotation(@NotNull FqName fqName);

    @Override
    boolean isDeprecatedInJavaDoc();

    @Override
    @NotNull
    Identifier getName();
}
