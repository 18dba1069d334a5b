/*
 * A Kotlin Function1 that binds a string and passes it, with each argument cast to
 * EnhancementSpecs.ClassSpec.StringUtil, to a static EnhancementFunctions lambda; an argument of
 * any other type throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SignatureLookupFunction3 implements Function1 {
    private final String value;

    public SignatureLookupFunction3(String value) {
        this.value = value;
    }

    @Override
    public Object invoke(Object o) {
        return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$52$lambda$51(this.value,
                (EnhancementSpecs.ClassSpec.StringUtil) o);
    }
}
