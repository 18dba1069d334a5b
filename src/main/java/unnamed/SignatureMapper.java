/*
 * Adapts a static function from EnhancementFunctions into a Function1 by binding its first
 * argument to a fixed signature string.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SignatureMapper implements Function1 {

    private final String signature;

    public SignatureMapper(String str) {
        this.signature = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        Object PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$7$lambda$6;
        // The argument must be a SignatureModel.Member2.SignatureEntry, or the cast throws; the
        // stored signature is passed first.
        PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$7$lambda$6 = EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$7$lambda$6(this.signature, (SignatureModel.Member2.SignatureEntry) obj);
        return PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$7$lambda$6;
    }
}
