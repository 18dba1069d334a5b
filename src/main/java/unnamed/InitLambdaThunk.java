/*
 * Kotlin no-argument function that, when invoked, passes its captured list to
 * LambdaInitializer._init_$lambda$0 and returns the result.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

class InitLambdaThunk implements Function0<Object> {
    private final List list;

    public InitLambdaThunk(List list) {
        this.list = list;
    }

    @Override
    public Object invoke() {
        return LambdaInitializer._init_$lambda$0(this.list);
    }
}
