/*
 * Adapts a Kotlin one-argument function to CompositeAnnotations.findAnnotation$lambda$2, passing
 * the stored owner name along with each Annotations argument.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class AnnotationFilter implements Function1 {
    private final FqName owner;

    public AnnotationFilter(FqName owner) {
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object p0) {
        return CompositeAnnotations.findAnnotation$lambda$2(this.owner, (Annotations) p0);
    }
}
