/*
 * Kotlin no-argument function that holds a checker and an owner and calls
 * RefinableType.refine$lambda$0 with them only when invoke runs.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class RefineTypesLambda implements Function0 {
    public RefineTypesLambda(kotlin.reflect.jvm.internal.impl.types.checker.c checker, RefinableType owner) {
        this.checker = checker;
        this.owner = owner;
    }

    private final kotlin.reflect.jvm.internal.impl.types.checker.c checker;
    private final RefinableType owner;

    @Override
    public Object invoke() {
        return RefinableType.refine$lambda$0(this.checker, this.owner);
    }
}
