/*
 * Zero-argument function that gets the type for its captured StarProjection by calling that
 * class's static delegate lambda.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class TypeDelegateThunk implements Function0 {
    private final StarProjection owner;

    public TypeDelegateThunk(StarProjection owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return StarProjection._type_delegate$lambda$0(owner);
    }
}
