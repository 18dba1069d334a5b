/*
 * Adapts a FqNameHolder to a Kotlin Function0 whose invoke runs the holder's static type_delegate
 * lambda on the stored owner on every call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class TypeDelegateFunction implements Function0 {
    public TypeDelegateFunction(FqNameHolder fqNameHolder) {
        this.owner = fqNameHolder;
    }

    private final FqNameHolder owner;

    @Override
    public Object invoke() {
        return FqNameHolder.type_delegate$lambda$2(owner);
    }
}
