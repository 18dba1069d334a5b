/*
 * Kotlin no-argument function that, when invoked, hands its owner to the scope provider's static
 * delegate lambda and returns that result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class ScopeInitializer implements Function0 {
    private final ModuleScopeProvider owner;

    public ScopeInitializer(ModuleScopeProvider owner) {
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return ModuleScopeProvider.scopeForOwnerModule_delegate$lambda$0(this.owner);
    }
}
