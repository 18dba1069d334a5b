/*
 * Narrows a substitutor so non-null types map to non-null substitution results.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface jf3 extends TypeArgumentSubstitutor {
    @NotNull
    @Override
    dh2 substitutionResult(@NotNull dh2 type);

    @Override
    boolean isTypeParameter();
}
