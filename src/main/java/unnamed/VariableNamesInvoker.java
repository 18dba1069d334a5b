/*
 * Function0 that, on every invoke, passes its stored scope and holder to a static helper of
 * DelegateHolder.TypeAliasScope and returns the result, caching nothing itself.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class VariableNamesInvoker implements Function0 {
    private final DelegateHolder.TypeAliasScope scope;
    private final DelegateHolder holder;

    public VariableNamesInvoker(DelegateHolder.TypeAliasScope typealiasscope, DelegateHolder delegateholder) {
        this.scope = typealiasscope;
        this.holder = delegateholder;
    }

    @Override
    public Object invoke() {
        return DelegateHolder.TypeAliasScope.variableNames_delegate$lambda$14(this.scope, this.holder);
    }
}
