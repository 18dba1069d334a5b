/*
 * Function1 that holds an owner name and a descriptor and, when invoked with a SignatureEntry,
 * passes all three to a lambda in EnhancementFunctions and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SignatureEnhancer implements Function1 {
    private final String descriptor;
    private final String ownerName;

    public SignatureEnhancer(String ownerName, String descriptor) {
        this.ownerName = ownerName;
        this.descriptor = descriptor;
    }

    @Override
    public Object invoke(Object obj) {
        return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$35$lambda$31(this.ownerName, this.descriptor, (SignatureModel.Member2.SignatureEntry) obj);
    }
}
