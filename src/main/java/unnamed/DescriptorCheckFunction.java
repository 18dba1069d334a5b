/*
 * Adapts a static check method to Kotlin's one-argument function type, so the shared INSTANCE can
 * be passed wherever a Function1 is expected. The argument is cast before the call.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class DescriptorCheckFunction implements Function1 {
    public static final DescriptorCheckFunction INSTANCE = new DescriptorCheckFunction();

    public DescriptorCheckFunction() {
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        return DescriptorChecks.checks$lambda$2((kotlin.reflect.jvm.internal.impl.descriptors.f) p0);
    }
}
