/*
 * Fixes a signature string into a one-argument Kotlin function that casts its argument to
 * SignatureParameter and passes both to an EnhancementSignatures lambda.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SignatureFunctionAdapter implements Function1 {
    private final String signature;

    public SignatureFunctionAdapter(final String signature) {
        this.signature = signature;
    }

    @Override
    public Object invoke(final Object signatureParameter) {
        // An argument that is not a SignatureParameter fails the cast with ClassCastException.
        return EnhancementSignatures.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$35$lambda$29(signature,
                (SignatureEnhancement.ClassEnhancement.SignatureParameter) signatureParameter);
    }
}
