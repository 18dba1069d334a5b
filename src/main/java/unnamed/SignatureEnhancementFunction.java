/*
 * Kotlin function object that binds a name. On invoke, it casts its argument to
 * SignatureModel.Member2.SignatureEntry and forwards both to an EnhancementFunctions lambda body.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SignatureEnhancementFunction implements Function1 {

    private final String name;

    public SignatureEnhancementFunction(String str) {
        this.name = str;
    }

    /**
     * An argument of any other type fails with ClassCastException.
     */
    @Override
    public Object invoke(Object obj) {
        return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$35$lambda$28(this.name, (SignatureModel.Member2.SignatureEntry) obj);
    }
}
