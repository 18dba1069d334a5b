/*
 * A Kotlin one-argument function that casts its argument to a SignatureEntry and passes it, with
 * the SignatureInfo given at construction, to a static function on EnhancementFunctions, then
 * returns that function's result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class EnhancementInfoMapper implements Function1 {
    private final SignatureInfo enhancementInfo;

    public EnhancementInfoMapper(SignatureInfo enhancementInfo) {
        this.enhancementInfo = enhancementInfo;
    }

    @Override
    public Object invoke(Object p) {
        return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$3$lambda$2(this.enhancementInfo, (SignatureModel.Member2.SignatureEntry) p);
    }
}
