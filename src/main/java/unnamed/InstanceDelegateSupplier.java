/*
 * Kotlin no-argument function that forwards each invoke to InstanceHolder's delegate lambda;
 * INSTANCE is one shared copy.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class InstanceDelegateSupplier implements Function0 {
    public static final InstanceDelegateSupplier INSTANCE = new InstanceDelegateSupplier();

    public InstanceDelegateSupplier() {
    }

    @Override
    public Object invoke() {
        return InstanceHolder.Instance_delegate$lambda$0();
    }
}
