/*
 * Callable wrapper: each invoke passes the held FqNameHolder to that class's static lambda and
 * returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class AllValueArgumentsFunction implements Function0 {
    private final FqNameHolder delegate;

    public AllValueArgumentsFunction(FqNameHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke() {
        return FqNameHolder.allValueArguments_delegate$lambda$5(this.delegate);
    }
}
