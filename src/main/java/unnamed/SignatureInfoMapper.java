/*
 * Binds a signature string so each invoked entry can be looked up through EnhancementFunctions
 * with that signature.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SignatureInfoMapper implements Function1 {
    private final String signature;

    public SignatureInfoMapper(String str) {
        this.signature = str;
    }

    @Override
    public Object invoke(Object entry) {
        return EnhancementFunctions.lookupEnhancementInfo(this.signature, (SignatureModel.Member2.SignatureEntry) entry);
    }
}
