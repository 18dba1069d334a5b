/*
 * Zero-argument function that captures the annotation storage and its descriptor, and only on
 * invoke hands both to JavaAnnotationDescriptorBase's type delegate lambda.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class LazyTypeInitializer implements Function0 {
    private final Annotations2 storage;
    private final JavaAnnotationDescriptorBase owner;

    public LazyTypeInitializer(Annotations2 labelValueName, JavaAnnotationDescriptorBase labelValue) {
        this.storage = labelValueName;
        this.owner = labelValue;
    }

    @Override
    public Object invoke() {
        return JavaAnnotationDescriptorBase.type_delegate$lambda$1(storage, owner);
    }
}
