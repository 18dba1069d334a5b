/*
 * Adapts a ClassDataComponents instance to a Kotlin Function1 that passes each ClassId, with that
 * instance, to the static classDataFinder$lambda$0.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class ClassDataFinderFunction implements Function1 {
    private final ClassDataComponents finder;

    public ClassDataFinderFunction(ClassDataComponents finder) {
        this.finder = finder;
    }

    @Override // Function1
    public Object invoke(Object obj) {
        // A non-ClassId argument throws ClassCastException before the static call.
        return ClassDataComponents.classDataFinder$lambda$0(finder, (ClassId) obj);
    }
}
