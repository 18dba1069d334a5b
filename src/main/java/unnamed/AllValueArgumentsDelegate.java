/*
 * Kotlin Function0 singleton whose invoke simply returns the result of a static lambda on
 * DeprecatedAnnotationDescriptor, so that lambda can be passed as a function object.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class AllValueArgumentsDelegate implements Function0 {

    public static final AllValueArgumentsDelegate INSTANCE = new AllValueArgumentsDelegate();

    public AllValueArgumentsDelegate() {
    }

    @Override
    public Object invoke() {
        return DeprecatedAnnotationDescriptor.allValueArguments_delegate$lambda$0();
    }
}
