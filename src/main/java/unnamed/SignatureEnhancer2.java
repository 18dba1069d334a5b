/*
 * Binds a method signature so that each signature entry passed to invoke gets its predefined
 * enhancement info.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SignatureEnhancer2 implements Function1 {
    private final String signature;

    public SignatureEnhancer2(String signature) {
        this.signature = signature;
    }

    @Override
    public Object invoke(Object entry) {
        // The entry is cast to Member2.SignatureEntry and looked up together with the stored
        // signature.
        return EnhancementFunctions.predefinedEnhancementInfoBySignature(this.signature, (Member2.SignatureEntry) entry);
    }
}
