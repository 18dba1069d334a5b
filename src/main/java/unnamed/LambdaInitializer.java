/*
 * Adapts a static lambda body into a Kotlin Function1 by casting the argument to LambdaArgument
 * and delegating; INSTANCE holds no state and can be shared.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class LambdaInitializer implements Function1 {

    public static final LambdaInitializer INSTANCE = new LambdaInitializer();

    public LambdaInitializer() {
    }

    @Override
    public Object invoke(final Object obj) {
        return LambdaHost.Nested._init_$lambda$0((LambdaArgument) obj);
    }
}
