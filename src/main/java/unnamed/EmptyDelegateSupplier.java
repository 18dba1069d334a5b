/*
 * Kotlin Function0 whose invoke returns EmptyDelegateOwner.empty_delegate$lambda$1 applied to the
 * stored owner.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class EmptyDelegateSupplier implements Function0 {
    private final EmptyDelegateOwner owner;

    public EmptyDelegateSupplier(EmptyDelegateOwner emptyDelegateOwner) {
        this.owner = emptyDelegateOwner;
    }

    @Override
    public Object invoke() {
        return EmptyDelegateOwner.empty_delegate$lambda$1(this.owner);
    }
}
