/*
 * Stateless Kotlin Function1 that casts its argument to KotlinType and forwards it to the
 * TypeNormalizers delegate lambda; INSTANCE is the shared copy.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class TypeNormalizerFunction implements Function1 {
    public static final TypeNormalizerFunction INSTANCE = new TypeNormalizerFunction();

    public TypeNormalizerFunction() {
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object _this) {
        return TypeNormalizers.typeNormalizer_delegate$lambda$2((KotlinType) _this);
    }
}
