/*
 * Stateless Function1 that casts its argument to Annotated and returns
 * CompactModifiers.FQ_NAMES_IN_TYPES$lambda$6 for it, so the single INSTANCE can be shared.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class FqNamesInTypesLambda implements Function1 {
    public static final FqNamesInTypesLambda INSTANCE = new FqNamesInTypesLambda();

    public FqNamesInTypesLambda() {
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object annotated) {
        return CompactModifiers.FQ_NAMES_IN_TYPES$lambda$6((Annotated) annotated);
    }
}
