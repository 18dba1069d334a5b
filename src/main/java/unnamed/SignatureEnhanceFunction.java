/*
 * Kotlin Function1 that casts its argument to CallableMemberDescriptor and passes it, with the
 * stored Property2, to a static signature helper, returning that helper's result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

class SignatureEnhanceFunction implements Function1 {
    private final Property2 enhancer;

    public SignatureEnhanceFunction(Property2 property2) {
        this.enhancer = property2;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return ContainsFunctionHelper.enhanceSignature$lambda$9$lambda$8(this.enhancer, (CallableMemberDescriptor) obj);
    }
}
