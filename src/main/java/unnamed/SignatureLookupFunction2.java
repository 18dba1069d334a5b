/*
 * Function1 that captures one signature string and, on invoke, casts its argument to
 * SignatureEntry and returns the EnhancementFunctions lambda's result for that pair.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SignatureLookupFunction2 implements Function1 {
    private final String signature;

    public SignatureLookupFunction2(String signature) {
        this.signature = signature;
    }

    @Override
    public Object invoke(Object entry) {
        return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$44$lambda$43(signature, (SignatureModel.Member2.SignatureEntry) entry);
    }
}
