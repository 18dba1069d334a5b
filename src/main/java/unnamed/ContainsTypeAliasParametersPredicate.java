/*
 * Adapts a static check on a FunctionNode to a Kotlin Function1 so it can be passed where a
 * predicate is expected; INSTANCE is a shared, stateless instance.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class ContainsTypeAliasParametersPredicate implements Function1<FunctionNode, Boolean> {
    public static final ContainsTypeAliasParametersPredicate INSTANCE = new ContainsTypeAliasParametersPredicate();
    public ContainsTypeAliasParametersPredicate() {
    }

    @Override
    public Boolean invoke(FunctionNode p1) {
        return TypeAliasChecks.containsTypeAliasParameters$lambda$13(p1);
    }
}
