/*
 * Callback with an empty default, so implementers override onEvent only when needed.
 */
package unnamed;

import androidx.media3.common.MediaMetadata;

public interface Listener2 {
    default void onEvent(MediaMetadata.Builder builder) {
    }
}
