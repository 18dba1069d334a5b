/*
 * Declares substitution under a TypeSubstitutor, yielding a non-null descriptor of the same bound
 * type T.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;

public interface Substitutable<T extends DeclarationDescriptor> {
    @NotNull
    T substitute_2(@NotNull TypeSubstitutor typeSubstitutor);
}
