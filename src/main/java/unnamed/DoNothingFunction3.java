/*
 * Adapts a three-argument Kotlin function to CommonFunctionsKt.DO_NOTHING_3$lambda$4. INSTANCE is
 * a shared ready-made instance, though the public constructor also works.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

class DoNothingFunction3 implements Function3 {
    public static final DoNothingFunction3 INSTANCE = new DoNothingFunction3();

    public DoNothingFunction3() {
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object p1, Object p2, Object p3) {
        return CommonFunctionsKt.DO_NOTHING_3$lambda$4(p1, p2, p3);
    }
}
