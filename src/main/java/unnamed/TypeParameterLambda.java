/*
 * Stateless Function1 adapter that casts its argument to Declaration2, so other types throw
 * ClassCastException, and returns JavaTypeResolver's computed result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class TypeParameterLambda implements Function1 {
    public static final TypeParameterLambda INSTANCE = new TypeParameterLambda();

    public TypeParameterLambda() {
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return JavaTypeResolver.computeConstructorTypeParameters$lambda$0((Declaration2) obj);
    }
}
