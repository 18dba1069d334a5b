/*
 * Kotlin Function0 that, on invoke, passes the list captured at construction to
 * LambdaInitializer.initializeSupertypes$lambda$3 and returns its result.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

class SupertypesLoader implements Function0 {

    private final List supertypes;

    public SupertypesLoader(List list) {
        this.supertypes = list;
    }

    @Override
    public Object invoke() {
        return LambdaInitializer.initializeSupertypes$lambda$3(this.supertypes);
    }
}
