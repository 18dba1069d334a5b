/*
 * Adapts JavaAnnotationMapper to a Kotlin one-argument function by casting each argument to
 * JavaAnnotation and passing it, with the stored mapper, to annotationDescriptors$lambda$0.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class AnnotationDescriptorMapper implements Function1 {
    private final JavaAnnotationMapper provider;

    public AnnotationDescriptorMapper(JavaAnnotationMapper provider) {
        this.provider = provider;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object annotation) {
        return JavaAnnotationMapper.annotationDescriptors$lambda$0(this.provider, (JavaAnnotation) annotation);
    }
}
