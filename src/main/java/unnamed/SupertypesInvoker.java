/*
 * Zero-argument function that, on each invoke, computes the holder's supertypes by calling its
 * static lambda with the stored holder.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class SupertypesInvoker implements Function0 {
    private final TypeConstructorHolder holder;

    public SupertypesInvoker(TypeConstructorHolder typeConstructorHolder) {
        this.holder = typeConstructorHolder;
    }

    @Override
    public Object invoke() {
        return TypeConstructorHolder.supertypes$lambda$0(this.holder);
    }
}
