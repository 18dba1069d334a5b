/*
 * A package seen through its fully qualified name, its child packages and its classes filtered by
 * name. It also provides annotation lookups from AnnotationsOwner, redeclared here with
 * nullability annotations.
 */
package unnamed;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PackageView extends AnnotationsOwner {

    @NotNull
    ni1 getFqName();

    @NotNull
    Collection<PackageView> getSubPackages();

    @Override
    @NotNull
    public Collection getAnnotations();

    @Override
    @Nullable
    public u82 findAnnotation(@NotNull ni1 fqName);

    @Override
    public boolean isDeprecatedInJavaDoc();

    @NotNull
    Collection<JavaClassData> getClasses(@NotNull Function1<? super Identifier, Boolean> nameFilter);
}
