/*
 * Declares a type-parameter check and a non-null KotlinType substitution.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypeArgumentSubstitutor {

    boolean isTypeParameter();

    @NotNull
    KotlinType substitutionResult(@NotNull KotlinType type);
}
