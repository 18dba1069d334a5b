/*
 * Defers computing a description: each invoke calls Descriptor's static lambda with the descriptor
 * captured at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class DescriptionInvoker implements Function0 {

    private final Descriptor owner;

    public DescriptionInvoker(Descriptor descriptor) {
        owner = descriptor;
    }

    @Override
    public Object invoke() {
        return Descriptor.description_delegate$lambda$3(owner);
    }
}
