/*
 * Describes an annotation argument by an optional identifier and a runtime annotation, and exposes
 * the annotation through NamedAnnotated as a JavaAnnotation wrapper.
 */
package unnamed;

import java.lang.annotation.Annotation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AnnotationDescriptorImpl extends AnnotationArgumentBase implements NamedAnnotated {
    @NotNull
    private final Annotation annotation;

    public AnnotationDescriptorImpl(@Nullable Identifier identifier, @NotNull Annotation annotation) {
        Intrinsics.checkNotNullParameter(annotation, "annotation");
        super(identifier, null);
        this.annotation = annotation;
    }

    @Override // unnamed.NamedAnnotated
    @NotNull
    public JavaAnnotation getAnnotation() {
        // A new wrapper is built on each call, so two calls never return the same object.
        return new AnnotationWrapper(this.annotation);
    }
}
