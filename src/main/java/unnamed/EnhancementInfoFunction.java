/*
 * Kotlin Function1 that binds a name and a signature, so the matching EnhancementFunctions lambda
 * can be applied to each SignatureEntry it is given.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class EnhancementInfoFunction implements Function1 {
    private final String name;
    private final String signature;

    public EnhancementInfoFunction(String name, String signature) {
        this.name = name;
        this.signature = signature;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a SignatureEntry, or the cast throws ClassCastException.
        return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$35$lambda$32(this.name, this.signature, (SignatureModel.Member2.SignatureEntry) obj);
    }

}
