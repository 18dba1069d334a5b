/*
 * Function object that captures a signature string. When it is invoked with a signature entry, it
 * forwards both to a static lambda body in EnhancementFunctions and returns that result; an
 * argument of any other type fails the cast.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SignatureEnhancementLambda implements Function1 {
    private final String signature;

    public SignatureEnhancementLambda(String signature) {
        this.signature = signature;
    }

    @Override
    public Object invoke(Object entry) {
        return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$18$lambda$15(signature, (Member2.SignatureGroup.SignatureEntry) entry);
    }
}
