/*
 * Binds a signature string so each SignatureEntry passed in is forwarded, with that string, to a
 * static helper in EnhancementFunctions; any other argument fails the cast.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SignatureLookupFunction4 implements Function1 {
    private final String signature;

    public SignatureLookupFunction4(String str) {
        this.signature = str;
    }

    @Override
    public Object invoke(Object obj) {
        return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$56$lambda$55(this.signature, (EnhancementBuilder.ClassBuilder.SignatureEntry) obj);
    }
}
