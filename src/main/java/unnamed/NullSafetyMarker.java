/*
 * Empty final class carrying the annotation; with no methods, it has no parameters for the
 * annotation to cover.
 */
package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class NullSafetyMarker {}
