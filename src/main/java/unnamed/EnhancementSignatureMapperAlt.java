/*
 * Kotlin Function1 that keeps a signature string and passes each SignatureEntry with it to the
 * EnhancementFunctions helper this class names.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class EnhancementSignatureMapperAlt implements Function1 {
    private final String signature;

    public EnhancementSignatureMapperAlt(String signature) {
        this.signature = signature;
    }

    @Override
    public Object invoke(Object obj) {
        // A non-SignatureEntry argument fails the cast with ClassCastException.
        return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$48$lambda$47(this.signature, (SignatureModel.Member2.SignatureEntry) obj);
    }
}
