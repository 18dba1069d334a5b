/*
 * Function1 adapter that binds a signature string. Each invoked entry is cast to SignatureEntry
 * and passed, together with that signature, to a static EnhancementFunctions helper, whose result
 * is returned.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class PredefinedEnhancementInvoker implements Function1 {
    private final String signature;

    public PredefinedEnhancementInvoker(final String signature) {
        this.signature = signature;
    }

    @Override
    public Object invoke(Object entry) {
        // A non-SignatureEntry argument throws ClassCastException before the helper runs.
        return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$38$lambda$36(this.signature, (SignatureEntry)entry);
    }
}
