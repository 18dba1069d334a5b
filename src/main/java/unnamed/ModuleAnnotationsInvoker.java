/*
 * No-argument Kotlin function whose invoke hands the stored DeclaredParamsSource to
 * moduleAnnotations_delegate$lambda$2 and returns that call's result unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class ModuleAnnotationsInvoker implements Function0 {
    private final DeclaredParamsSource owner;

    public ModuleAnnotationsInvoker(DeclaredParamsSource declaredParamsSource) {
        this.owner = declaredParamsSource;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return DeclaredParamsSource.moduleAnnotations_delegate$lambda$2(this.owner);
    }
}
