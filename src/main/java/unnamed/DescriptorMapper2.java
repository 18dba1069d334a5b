/*
 * A singleton Function1 that casts its argument to String and returns
 * SignatureInfo.jvmDescriptor$lambda$2 applied to it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class DescriptorMapper2 implements Function1 {
    public static final DescriptorMapper2 INSTANCE = new DescriptorMapper2();

    public DescriptorMapper2() {
    }

    @Override
    public Object invoke(Object p1) {
        return SignatureInfo.jvmDescriptor$lambda$2((String) p1);
    }
}
