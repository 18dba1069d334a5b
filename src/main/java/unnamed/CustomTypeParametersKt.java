/*
 * Tests whether a KotlinType unwraps to a TypeArgumentSubstitutor whose isTypeParameter() is true.
 * getCustomTypeParameter returns that instance or null, and isCustomTypeParameter returns whether
 * that instance would be non-null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class CustomTypeParametersKt {
    @Nullable
    public static final TypeArgumentSubstitutor getCustomTypeParameter(@NotNull KotlinType kotlinType) {
        TypeArgumentSubstitutor typeArgumentSubstitutor;
        // Throws for a null argument and names it as the receiver "<this>".
        Intrinsics.checkNotNullParameter(kotlinType, "<this>");
        UnwrappedType unwrap = kotlinType.unwrap();
        if (unwrap instanceof TypeArgumentSubstitutor) {
            typeArgumentSubstitutor = (TypeArgumentSubstitutor) unwrap;
        } else {
            typeArgumentSubstitutor = null;
        }
        // A substitutor that is not a type parameter is treated the same as a type that is not a
        // substitutor at all, and both give null.
        if (typeArgumentSubstitutor == null || !typeArgumentSubstitutor.isTypeParameter()) {
            return null;
        }
        return typeArgumentSubstitutor;
    }

    public static final boolean isCustomTypeParameter(@NotNull KotlinType kotlinType) {
        TypeArgumentSubstitutor typeArgumentSubstitutor;
        Intrinsics.checkNotNullParameter(kotlinType, "<this>");
        UnwrappedType unwrap = kotlinType.unwrap();
        if (unwrap instanceof TypeArgumentSubstitutor) {
            typeArgumentSubstitutor = (TypeArgumentSubstitutor) unwrap;
        } else {
            typeArgumentSubstitutor = null;
        }
        // A type that does not unwrap to a TypeArgumentSubstitutor gives false without calling
        // isTypeParameter.
        if (typeArgumentSubstitutor != null) {
            return typeArgumentSubstitutor.isTypeParameter();
        }
        return false;
    }
}
