/*
 * Marker interface with no members, annotated for Kotlin's experimental contracts DSL since 1.3.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.contracts.ExperimentalContracts;
import kotlin.internal.ContractsDsl;

@SinceKotlin(version = "1.3")
@ContractsDsl
@ExperimentalContracts
public interface ExperimentalContractsMarker {
}
