/*
 * Adapts a two-string enhancement lambda into a one-argument Kotlin function by binding key and
 * qualifier up front.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SignatureEnhancementMapper3 implements Function1 {
    private final String key;

    private final String qualifier;

    public SignatureEnhancementMapper3(String key, String qualifier) {
        this.key = key;
        this.qualifier = qualifier;
    }

    @Override
    public Object invoke(Object o) {
        // Throws ClassCastException if the argument is not a signature entry.
        SignatureModel.Member2.SignatureEntry entry = (SignatureModel.Member2.SignatureEntry) o;
        return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$44$lambda$41(
                key, qualifier, entry);
    }
}
