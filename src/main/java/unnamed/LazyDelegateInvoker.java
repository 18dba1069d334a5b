/*
 * Function0 that defers each invoke to DelegateHolder.TypeAliasScope's static lambda with the
 * captured bucket and owner and returns its result. Nothing is cached here, so every call runs the
 * lambda again.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class LazyDelegateInvoker implements Function0   {
    private final DelegateHolder.TypeAliasScope bucket;

    private final DelegateHolder owner;

    public LazyDelegateInvoker(DelegateHolder.TypeAliasScope bucket, DelegateHolder owner) {
        this.bucket = bucket;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return DelegateHolder.TypeAliasScope.functionNames_delegate$lambda$12(bucket, owner);
    }
}
