/*
 * Kotlin Function0 that supplies a type-alias scope's declared functions by forwarding the
 * captured scope to the scope's static delegate lambda.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class DeclaredFunctionsSupplier implements Function0<Object> {
    private final DelegateHolder.TypeAliasScope scope;

    public DeclaredFunctionsSupplier(DelegateHolder.TypeAliasScope scope) {
        this.scope = scope;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return DelegateHolder.TypeAliasScope.declaredFunctions_delegate$lambda$0(this.scope);
    }
}
