/*
 * Marker subtype of Kotlin's contract SimpleEffect that declares no members and needs the
 * experimental contracts opt-in.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.contracts.ExperimentalContracts;
import kotlin.contracts.SimpleEffect;
import kotlin.internal.ContractsDsl;

@SinceKotlin(version = "1.3")
@ExperimentalContracts
@ContractsDsl
public interface ContractEffect extends SimpleEffect {
}
