/*
 * Kotlin one-argument function that holds a signature string and passes it, together with each
 * SignatureEntry argument, to the predefined enhancement lambda in EnhancementFunctions, returning
 * that lambda's result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SignatureEnhancementFunction4 implements Function1 {
    private final String signature;

    public SignatureEnhancementFunction4(String signature) {
        this.signature = signature;
    }

    @Override
    public Object invoke(Object obj) {
        return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$60$lambda$59(this.signature, (SignatureModel.Member2.SignatureEntry) obj);
    }
}
