/*
 * Function1 that captures an owner name and a descriptor. When invoked, it casts its argument to
 * SignatureEntry, passes all three to a static EnhancementFunctions method and returns that
 * method's result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SignatureEnhancementFunction2 implements Function1 {
    private final String descriptor;
    private final String ownerName;

    public SignatureEnhancementFunction2(String str, String str2) {
        this.ownerName = str;
        this.descriptor = str2;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$35$lambda$34(this.ownerName, this.descriptor, (SignatureModel.Member2.SignatureEntry) obj);
    }
}
