/*
 * Function0 whose invoke passes the stored FqNameHolder to the static fqName_delegate$lambda$0 and
 * returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class FqNameLazyInvoker implements Function0 {
    private final FqNameHolder owner;

    public FqNameLazyInvoker(FqNameHolder fqNameHolder) {
        this.owner = fqNameHolder;
    }

    @Override
    public Object invoke() {
        return FqNameHolder.fqName_delegate$lambda$0(this.owner);
    }
}
