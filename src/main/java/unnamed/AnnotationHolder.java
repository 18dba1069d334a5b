/*
 * Wraps a single annotation and hands it back only when the caller asks for its exact annotation
 * type.
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class AnnotationHolder {
    private Annotation annotation;

    AnnotationHolder(Annotation annotation) {
        this.annotation = annotation;
    }

    public <T extends Annotation> T getAnnotation(Class<T> cls) {
        T target = (T) this.annotation;
        // The match is exact, so a differing requested type returns null rather than failing on a
        // cast.
        if (target.annotationType().equals(cls)) {
            return target;
        }
        return null;
    }

    public Class<? extends Annotation> getAnnotationType() {
        return this.annotation.annotationType();
    }
}
