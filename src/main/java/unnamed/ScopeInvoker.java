/*
 * Function0 that defers work until invoke, then passes its stored owner and type checker to the
 * static ScopeOwner.getScope$lambda$1 and returns that result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class ScopeInvoker implements Function0 {
    private final ScopeOwner owner;
    private final kotlin.reflect.jvm.internal.impl.types.checker.c typeChecker;

    public ScopeInvoker(ScopeOwner owner, kotlin.reflect.jvm.internal.impl.types.checker.c typeChecker) {
        this.owner = owner;
        this.typeChecker = typeChecker;
    }

    @Override
    public Object invoke() {
        return ScopeOwner.getScope$lambda$1(owner, typeChecker);
    }
}
