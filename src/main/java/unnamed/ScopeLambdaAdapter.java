/*
 * Kotlin one-argument function that casts its argument and forwards it, with the held source, to a
 * static helper of DeclaredParamsSource.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class ScopeLambdaAdapter implements Function1 {
    private final DeclaredParamsSource holder;

    public ScopeLambdaAdapter(DeclaredParamsSource holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke(Object obj) {
        return DeclaredParamsSource.scopeHolder$lambda$3(this.holder, (kotlin.reflect.jvm.internal.impl.types.checker.c) obj);
    }
}
