/*
 * Deferred computation: invoke passes the stored holder to a static lambda helper on
 * DescriptorHolder and returns whatever that helper yields.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class DescriptorsDelegate implements Function0 {
    private final DescriptorHolder owner;

    public DescriptorsDelegate(DescriptorHolder descriptorHolder) {
        owner = descriptorHolder;
    }

    @Override
    public Object invoke() {
        return DescriptorHolder._allDescriptors_delegate$lambda$1(owner);
    }
}
