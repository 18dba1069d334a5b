/*
 * Kotlin Function1 that keeps a signature string. On invoke it casts the argument to cn4.a_2.a_3
 * and returns what the static gx3 helper yields for that signature and argument. An argument of
 * another type throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class SignatureLookupFunction implements Function1 {
    private final String signature;

    public SignatureLookupFunction(String str) {
        this.signature = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return gx3.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$13$lambda$11(this.signature, (cn4.a_2.a_3) obj);
    }
}
