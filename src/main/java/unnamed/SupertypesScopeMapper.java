/*
 * Kotlin Function1 adapter: casts its argument to ReceiverType and forwards it to a static lambda
 * body in JavaStaticScopes. It holds no state, so the shared INSTANCE serves all callers.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SupertypesScopeMapper implements Function1 {
    public static final SupertypesScopeMapper INSTANCE = new SupertypesScopeMapper();

    public SupertypesScopeMapper() {
    }

    @Override
    public Object invoke(Object p0) {
        return JavaStaticScopes.flatMapJavaStaticSupertypesScopes$lambda$8$lambda$7((ReceiverType) p0);
    }
}
