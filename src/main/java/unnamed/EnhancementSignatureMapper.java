/*
 * Kotlin Function1 that keeps a signature string and passes each incoming SignatureEntry, together
 * with that string, to a static EnhancementFunctions helper.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class EnhancementSignatureMapper implements Function1 {
    private final String signature;

    public EnhancementSignatureMapper(String signature) {
        this.signature = signature;
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a SignatureModel.Member2.SignatureEntry fails the cast with
        // ClassCastException.
        return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$18$lambda$17(this.signature, (SignatureModel.Member2.SignatureEntry) obj);
    }
}
