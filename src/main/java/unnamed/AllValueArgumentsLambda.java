/*
 * Adapts RetentionAnnotationDescriptor.allValueArguments_delegate$lambda$1 to Function0: each
 * invoke calls it with the owner captured at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class AllValueArgumentsLambda implements Function0 {

    private final RetentionAnnotationDescriptor owner;

    public AllValueArgumentsLambda(RetentionAnnotationDescriptor owner){
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return RetentionAnnotationDescriptor.allValueArguments_delegate$lambda$1(owner);
    }
}
