/*
 * Stateless Kotlin one-argument function that forwards each call to
 * CommonFunctionsKt.DO_NOTHING$lambda$2; INSTANCE lets callers share one object.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class DoNothingFunction implements Function1 {
    public static final DoNothingFunction INSTANCE = new DoNothingFunction();

    public DoNothingFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return CommonFunctionsKt.DO_NOTHING$lambda$2(obj);
    }
}
