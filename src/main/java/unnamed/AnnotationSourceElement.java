/*
 * Holds one java.lang.annotation.Annotation for later retrieval through getAnnotation, and
 * getContainingFile never looks at it, returning the constant sr4.NO_SOURCE_FILE instead.
 */
package unnamed;

import java.lang.annotation.Annotation;

import org.jetbrains.annotations.NotNull;

public final class AnnotationSourceElement implements rr4 {
        @NotNull
        private final Annotation annotation;

        public AnnotationSourceElement(@NotNull Annotation annotation) {
                r62.checkNotNullParameter(annotation, "annotation");
                this.annotation = annotation;
        }

        @Override
        @NotNull
  public sr4 getContainingFile() {
                // Every instance returns this same constant, whatever annotation it wraps.
                sr4 sourceFile = sr4.NO_SOURCE_FILE;
                r62.checkNotNullExpressionValue(sourceFile, "NO_SOURCE_FILE");
                return sourceFile;
        }

        @NotNull
        public final Annotation getAnnotation() {
                return annotation;
        }
}
