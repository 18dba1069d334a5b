/*
 * Function1 adapter that passes the stored TypeFactory and its cast argument to
 * TypeFactory.createType$lambda$4 and returns that result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class CreateTypeFunction implements Function1 {
    private final TypeFactory owner;

    public CreateTypeFunction(TypeFactory typeFactory) {
        this.owner = typeFactory;
    }

    @Override
    public Object invoke(Object obj) {
        return TypeFactory.createType$lambda$4(this.owner, (kotlin.reflect.jvm.internal.impl.types.checker.c) obj);
    }
}
