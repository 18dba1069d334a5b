/*
 * Function object that captures a signature string and forwards it, together with each
 * SignatureParameter it receives, to an EnhancementSignatures helper.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SignatureEnhancementFunction3 implements Function1 {
    private final String signature;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return EnhancementSignatures.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$1$lambda$0(this.signature, (SignatureTypeHolder.SignatureDescriptor.SignatureParameter) obj);
    }

    public SignatureEnhancementFunction3(String str) {
        this.signature = str;
    }
}
