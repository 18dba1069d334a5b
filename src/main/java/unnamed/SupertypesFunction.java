/*
 * Function1 singleton that forwards its argument, cast to Boolean, to
 * TypeConstructorHolder.supertypes$lambda$1; a non-Boolean argument throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SupertypesFunction implements Function1 {
    public static final SupertypesFunction INSTANCE = new SupertypesFunction();

    public SupertypesFunction() {
    }

    @Override
    public Object invoke(Object value) {
        return TypeConstructorHolder.supertypes$lambda$1((Boolean) value);
    }
}
