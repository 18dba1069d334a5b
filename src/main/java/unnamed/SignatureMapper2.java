/*
 * Wraps one signature string as a Kotlin function that looks up predefined enhancement info for
 * each SignatureEntry passed in.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SignatureMapper2 implements Function1 {

    private final String signature;

    public SignatureMapper2(final String signature) {
        this.signature = signature;
    }

    @Override
    public Object invoke(Object o) {
        return EnhancementFunctions.predefinedEnhancementInfoBySignature(signature, (SignatureModel.Member2.SignatureEntry) o);
    }
}
