/*
 * Kotlin no-argument function bound to a DelegateHolder. Each invoke call runs
 * classifierNamesLazy_delegate$lambda$1 on that holder and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class LazyNamesProvider implements Function0 {
    private final DelegateHolder holder;

    public LazyNamesProvider(DelegateHolder delegateHolder) {
        this.holder = delegateHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return DelegateHolder.classifierNamesLazy_delegate$lambda$1(this.holder);
    }
}
