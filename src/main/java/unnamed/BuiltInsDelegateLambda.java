/*
 * Zero-argument Kotlin function; its shared INSTANCE, when invoked, returns whatever
 * BuiltInsProvider.builtIns_delegate$lambda$0 produces.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class BuiltInsDelegateLambda implements Function0 {
    public static final BuiltInsDelegateLambda INSTANCE = new BuiltInsDelegateLambda();

    public BuiltInsDelegateLambda() {
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return BuiltInsProvider.builtIns_delegate$lambda$0();
    }
}
