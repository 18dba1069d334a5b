/*
 * Casts its single argument to InitArgument, so any other type throws ClassCastException, and
 * returns whatever the init lambda of LambdaHost.Initializer returns.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Function wrapper around the init-block lambda of LambdaHost.Initializer.
 */
class InitLambdaFunction implements Function1 {

    public static final InitLambdaFunction INSTANCE = new InitLambdaFunction();

    public InitLambdaFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return LambdaHost.Initializer._init_$lambda$0((InitArgument) obj);
    }
}
