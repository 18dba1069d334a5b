/*
 * Adapts a stored Function0 so that invoking it passes that delegate to
 * DelegateHolder.classNames_delegate$lambda$0 and returns that call's result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class ClassNamesInvoker implements Function0 {
    private final Function0 delegate;

    public ClassNamesInvoker(Function0 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke() {
        return DelegateHolder.classNames_delegate$lambda$0(delegate);
    }
}
