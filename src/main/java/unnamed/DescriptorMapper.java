/*
 * A stateless Kotlin Function1 that casts its argument to a_2 and hands it to a static lambda in
 * DescriptorScope, returning that lambda's result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.a_2;

class DescriptorMapper implements Function1 {

    /**
     * Because the class holds no state, this one shared instance can be reused wherever the
     * function is needed.
     */
    public static final DescriptorMapper INSTANCE = new DescriptorMapper();

    public DescriptorMapper() {
    }

    @Override
    public final Object invoke(Object obj) {
        return DescriptorScope.getContributedDescriptors$lambda$3((a_2) obj);
    }
}
