/*
 * Function0 adapter that, on each invoke, passes the stored ScopeOwner to the static
 * kotlinScopes_delegate$lambda$1 and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class ScopesDelegateInvoker implements Function0 {
    private final ScopeOwner owner;

    public ScopesDelegateInvoker(ScopeOwner owner) {
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return ScopeOwner.kotlinScopes_delegate$lambda$1(this.owner);
    }
}
