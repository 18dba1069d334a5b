/*
 * Turns a LambdaInitializer and a checker context into a no-argument Kotlin function that passes
 * both to LambdaInitializer's static refine lambda each time it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class RefineLambdaAdapter implements Function0 {
    private final kotlin.reflect.jvm.internal.impl.types.checker.c checkerContext;
    private final LambdaInitializer outer;

    public RefineLambdaAdapter(LambdaInitializer lambdaInitializer, kotlin.reflect.jvm.internal.impl.types.checker.c checkerContext) {
        this.outer = lambdaInitializer;
        this.checkerContext = checkerContext;
    }

    @Override
    public Object invoke() {
        return LambdaInitializer.refine$lambda$6$lambda$5(this.outer, this.checkerContext);
    }
}
