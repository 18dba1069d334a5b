/*
 * Supplies the current GeoLocation, or null when none is available.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface LocationProvider {
    @Nullable
    GeoLocation getLocation();
}
