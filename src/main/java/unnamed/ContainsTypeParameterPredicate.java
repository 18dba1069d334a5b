/*
 * Wraps a static check as a Kotlin one-argument function: each invoke casts its argument to
 * FunctionNode and returns TypeParameterChecks' lambda result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class ContainsTypeParameterPredicate implements Function1 {
    /**
     * Holds no state, so this one shared instance can serve every caller.
     */
    public static final ContainsTypeParameterPredicate INSTANCE = new ContainsTypeParameterPredicate();

    public ContainsTypeParameterPredicate() {
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return TypeParameterChecks.containsTypeParameter$lambda$0((FunctionNode) obj);
    }
}
