/*
 * Binds a signature string to a Kotlin function that casts its argument to SignatureEntry and
 * passes both to a static enhancement function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SignatureEnhancementMapper implements Function1 {
    private final String signature;

    public SignatureEnhancementMapper(String str) {
        this.signature = str;
    }

    @Override
    public final Object invoke(Object p0) {
        return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$35$lambda$26(this.signature, (SignatureModel.Member2.SignatureEntry) p0);
    }
}
