/*
 * Wraps MethodFilters.methodFilter$lambda$0 as a Kotlin Function1 bound to one owner, casting each
 * argument to MethodInfo.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class MethodFilterFunction implements Function1 {

    private final MethodFilters owner;

    public MethodFilterFunction(MethodFilters owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object rawClassNode) {
        MethodInfo methodInfo = (MethodInfo) rawClassNode;

        return MethodFilters.methodFilter$lambda$0(this.owner, methodInfo);
    }
}
