/*
 * Empty marker interface, annotated as available since Kotlin 1.1.
 */
package unnamed;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.1")
public interface MarkerType {
}
