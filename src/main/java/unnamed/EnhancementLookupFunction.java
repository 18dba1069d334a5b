/*
 * Kotlin Function1 that passes its stored signature and the argument to a different static
 * EnhancementFunctions helper and returns the result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class EnhancementLookupFunction implements Function1 {
    private final String signature;

    public EnhancementLookupFunction(String str) {
        this.signature = str;
    }

    @Override
    public Object invoke(Object obj) {
        // Any argument that is not a SignatureEntry fails the cast.
        return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$25$lambda$22(this.signature, (SignatureModel.Member2.SignatureEntry) obj);
    }
}
