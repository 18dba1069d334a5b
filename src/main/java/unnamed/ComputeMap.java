/*
 * Declares a lookup that returns a key's value and uses the factory to create that value when it
 * is absent.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface ComputeMap<K, V> {
    @NotNull
    V computeIfAbsent(K k, @NotNull Function0<? extends V> factory);
}
