/*
 * Adapts a DelegateHolder.TypeAliasScope into a no-argument Kotlin function. Each invoke call
 * passes the stored scope to the static allProperties_delegate$lambda$4 and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class AllPropertiesInvoker implements Function0 {
    private final DelegateHolder.TypeAliasScope owner;

    public AllPropertiesInvoker(DelegateHolder.TypeAliasScope typeAliasScope) {
        this.owner = typeAliasScope;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return DelegateHolder.TypeAliasScope.allProperties_delegate$lambda$4(this.owner);
    }
}
