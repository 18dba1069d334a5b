/*
 * Zero-argument function whose invoke passes the stored u33 scope to
 * KotlinReflectScopes.kotlinReflectScope_delegate$lambda$0 and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class ReflectScopeLambda implements Function0 {
    private final u33 scope;

    public ReflectScopeLambda(u33 scope) {
        this.scope = scope;
    }

    @Override
    public Object invoke() {
        return KotlinReflectScopes.kotlinReflectScope_delegate$lambda$0(this.scope);
    }
}
