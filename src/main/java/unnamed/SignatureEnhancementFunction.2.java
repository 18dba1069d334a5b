/*
 * Kotlin Function1 that binds a signature string. On each invoke it passes that string and the
 * SignatureEntry argument to a static EnhancementFunctions helper and returns the helper's result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SignatureEnhancementFunction implements Function1 {
    private final String signature;

    public SignatureEnhancementFunction(String signature) {
        this.signature = signature;
    }

    @Override
    public Object invoke(Object obj) {
        return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$25$lambda$23(this.signature, (SignatureModel.Member2.SignatureEntry) obj);
    }
}
