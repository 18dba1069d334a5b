/*
 * Declares one boolean comparison between two non-null request listeners, taken in a fixed order.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ArgumentEqualityChecker {

    boolean identicalArguments(@NotNull BaseRequestListener fannedRequestListener, @NotNull BaseRequestListener requestListener);
}
