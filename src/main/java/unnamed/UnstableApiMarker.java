/*
 * Empty final class with no members; it only carries the UnstableApi annotation.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class UnstableApiMarker {
}
