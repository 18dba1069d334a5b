/*
 * A marker interface with no members, annotated as an experimental contracts DSL scope.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.contracts.ExperimentalContracts;
import kotlin.internal.ContractsDsl;

@SinceKotlin(version = "1.3")
@ExperimentalContracts
@ContractsDsl
public interface ContractDslScope {}
