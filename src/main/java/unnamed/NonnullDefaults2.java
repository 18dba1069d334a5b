package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Class annotated with {@link ParametersAreNonnullByDefault}.
 */
@ParametersAreNonnullByDefault
public final class NonnullDefaults2 {
}
