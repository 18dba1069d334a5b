/*
 * A Function0 adapter that, when invoked, passes the stored block to LazyScopes.lazyScope$lambda$1
 * and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class LazyScopeInvoker implements Function0 {
    private final Function0 block;

    public LazyScopeInvoker(Function0 function0) {
        this.block = function0;
    }

    @Override
    public Object invoke() {
        return LazyScopes.lazyScope$lambda$1(this.block);
    }
}
