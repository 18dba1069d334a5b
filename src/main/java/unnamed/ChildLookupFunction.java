/*
 * Zero-argument Kotlin function that captures a container and a descriptor. Each invoke passes
 * both to ChildResolver.childForClassOrPackage$lambda$1, so the lookup waits until the function is
 * invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class ChildLookupFunction implements Function0 {
    private final Annotations2 container;
    private final SourceDescriptor descriptor;

    public ChildLookupFunction(final Annotations2 container, final SourceDescriptor descriptor) {
        this.container = container;
        this.descriptor = descriptor;
    }

    @Override
    public Object invoke() {
        return ChildResolver.childForClassOrPackage$lambda$1(container, descriptor);
    }
}
