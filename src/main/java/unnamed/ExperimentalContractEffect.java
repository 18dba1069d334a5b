package unnamed;

import kotlin.SinceKotlin;
import kotlin.contracts.ExperimentalContracts;
import kotlin.contracts.SimpleEffect;
import kotlin.internal.ContractsDsl;

/**
 * Experimental simple contract effect.
 */
@SinceKotlin(version = "1.3")
@ExperimentalContracts
@ContractsDsl
public interface ExperimentalContractEffect extends SimpleEffect {
}
