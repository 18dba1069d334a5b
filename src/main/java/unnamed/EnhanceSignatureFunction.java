/*
 * Adapts ContainsFunctionHelper.enhanceSignature$lambda$2 to the Kotlin Function1 interface; the
 * shared INSTANCE holds no state and can be reused.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

class EnhanceSignatureFunction implements Function1 {

    public static final EnhanceSignatureFunction INSTANCE = new EnhanceSignatureFunction();

    public EnhanceSignatureFunction() {
    }

    @Override
    public Object invoke(Object p1) {
        // Any argument that is not a CallableMemberDescriptor throws ClassCastException here.
        return ContainsFunctionHelper.enhanceSignature$lambda$2((CallableMemberDescriptor) p1);
    }
}
