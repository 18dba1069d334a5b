/*
 * Narrows AnnotationsOwner so that lookups yield JavaAnnotation values. findAnnotation returns
 * null when nothing matches the given FqName.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AnnotatedDescriptor3 extends AnnotationsOwner {
    @Override
    @Nullable
    JavaAnnotation findAnnotation(@NotNull FqName fqName);

    @Override
    @NotNull
    Collection getAnnotations();

    @Override
    boolean isDeprecatedInJavaDoc();
}
