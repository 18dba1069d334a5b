/*
 * Function0 exposed through one shared INSTANCE. Each invoke returns the result of
 * BuiltInsLoader.Companion's Instance_delegate$lambda$0.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class InstanceDelegateLambda implements Function0 {
    public static final InstanceDelegateLambda INSTANCE = new InstanceDelegateLambda();

    public InstanceDelegateLambda() {
    }

    @Override
    public Object invoke() {
        return BuiltInsLoader.Companion.Instance_delegate$lambda$0();
    }
}
