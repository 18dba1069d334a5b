/*
 * Stateless Kotlin one-argument function, shared through INSTANCE, that casts its argument to
 * Annotated and returns CompactModifiers.WITHOUT_MODIFIERS$lambda$0's result for it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class WithoutModifiersFunction implements Function1 {
    public static final WithoutModifiersFunction INSTANCE = new WithoutModifiersFunction();

    public WithoutModifiersFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return CompactModifiers.WITHOUT_MODIFIERS$lambda$0((Annotated) obj);
    }
}
