/*
 * Binds one string and passes it, with each signature entry it is applied to, to a static lambda
 * body in EnhancementFunctions, returning that result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class EnhancementInfoLookup implements Function1 {
    private final String it;

    public EnhancementInfoLookup(String str) {
        this.it = str;
    }

    @Override
    public Object invoke(Object obj) {
        return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$7$lambda$4(this.it, (Member2.ClassEntry.SignatureEntry) obj);
    }
}
