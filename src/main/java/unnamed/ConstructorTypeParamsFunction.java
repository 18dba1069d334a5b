/*
 * Function1 adapter that casts its argument to Declaration2 and hands it to a
 * ConstructorTypeParametersOwner helper; INSTANCE is a shared copy.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class ConstructorTypeParamsFunction implements Function1 {
    public static final ConstructorTypeParamsFunction INSTANCE = new ConstructorTypeParamsFunction();

    public ConstructorTypeParamsFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        // A non-Declaration2 argument fails here with a ClassCastException.
        return ConstructorTypeParametersOwner.computeConstructorTypeParameters$lambda$1((Declaration2) obj);
    }
}
