/*
 * Singleton Kotlin Function1 that casts its argument to UpdateCandidate and returns the result of
 * UpdateChecks' shouldBeUpdated lambda as an Object. An argument of any other type throws
 * ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class ShouldUpdateFunction implements Function1 {
    public static final ShouldUpdateFunction INSTANCE = new ShouldUpdateFunction();


    public ShouldUpdateFunction() {
    }

    @Override
    public Object invoke(Object o) {
        return UpdateChecks.shouldBeUpdated$lambda$23((UpdateCandidate) o);
    }
}
