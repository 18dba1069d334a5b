/*
 * A no-argument function that, on each invoke, returns AnnotatedType.annotations$lambda$0 applied
 * to the owner given at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class AnnotationsInvoker implements Function0 {
    private final AnnotatedType owner;

    public AnnotationsInvoker(AnnotatedType owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return AnnotatedType.annotations$lambda$0(owner);
    }
}
