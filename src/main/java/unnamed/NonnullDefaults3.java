/*
 * Applies non-null-by-default semantics to parameters in this class, which declares no members.
 */
package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class NonnullDefaults3 {
}
