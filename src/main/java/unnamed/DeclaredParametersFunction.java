/*
 * Adapts a DeclaredParamsSource into a Kotlin no-argument function: invoke passes the stored owner
 * to DeclaredParamsSource.declaredParameters$lambda$5 and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class DeclaredParametersFunction implements Function0 {
    private final DeclaredParamsSource owner;

    public DeclaredParametersFunction(DeclaredParamsSource declaredParamsSource) {
        this.owner = declaredParamsSource;
    }

    @Override
    public Object invoke() {
        return DeclaredParamsSource.declaredParameters$lambda$5(this.owner);
    }
}
