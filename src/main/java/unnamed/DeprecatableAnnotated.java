/*
 * Narrows AnnotatedDescriptor3 so that looking up an annotation by fully qualified name returns a
 * JavaAnnotation, and adds a Javadoc deprecation check.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DeprecatableAnnotated extends AnnotatedDescriptor3 {
    @Override
    @Nullable
    JavaAnnotation findAnnotation(@NotNull FqName fqName);

    @Override
    @NotNull
    Collection getAnnotations();

    @Override
    boolean isDeprecatedInJavaDoc();
}
