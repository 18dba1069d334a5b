/*
 * Adapts TypeApproximation's lambda helper to a Kotlin Function1 by casting the argument to
 * TypeProjectionEntry; INSTANCE is a shared, stateless instance.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class ApproximationFunction implements Function1 {

    public static final ApproximationFunction INSTANCE = new ApproximationFunction();

    public ApproximationFunction() {}

    @Override
    public Object invoke(Object obj) {
        return TypeApproximation.approximateCapturedTypesIfNecessary$lambda$2((TypeProjectionEntry) obj);
    }
}
