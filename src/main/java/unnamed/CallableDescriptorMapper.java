/*
 * Stateless Function1 that casts its argument to CallableMemberDescriptor and forwards it to
 * ContainsFunctionHelper.enhanceSignature$lambda$10. INSTANCE is the shared instance.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

class CallableDescriptorMapper implements Function1 {
    public static final CallableDescriptorMapper INSTANCE = new CallableDescriptorMapper();

    public CallableDescriptorMapper() {
    }

    @Override
    public Object invoke(Object p1) {
        Object obj = ContainsFunctionHelper.enhanceSignature$lambda$10((CallableMemberDescriptor) p1);
        return obj;
    }
}
