/*
 * Lets TypeProvider's static type_delegate$lambda$0 be passed around as a no-argument function
 * bound to one owner.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class TypeDelegateInvoker implements Function0 {
    private final TypeProvider owner;

    public TypeDelegateInvoker(TypeProvider owner) {
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return TypeProvider.type_delegate$lambda$0(this.owner);
    }
}
