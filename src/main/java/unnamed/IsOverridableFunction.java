/*
 * A Function1 adapter that casts its argument to Property2 and returns
 * OverridabilityRules.isOverridable$lambda$0 for it. A single shared INSTANCE serves all callers.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class IsOverridableFunction implements Function1 {
    public static final IsOverridableFunction INSTANCE = new IsOverridableFunction();

    public IsOverridableFunction() {}

    @Override
    public Object invoke(Object o) {
        return OverridabilityRules.isOverridable$lambda$0((Property2) o);
    }
}
