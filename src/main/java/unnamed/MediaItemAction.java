/*
 * Function1 that compares a fixed MediaItem with the item passed to invoke. The mode field selects
 * which of two PlaylistManager checks runs.
 */
package unnamed;

import com.quamerel.video.playback.MediaItem;
import com.quamerel.video.playback.PlaylistManager;

import kotlin.jvm.functions.Function1;

public final class MediaItemAction implements Function1 {
    public final int mode;
    public final MediaItem item;

    public MediaItemAction(int mode, MediaItem item) {
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        MediaItem item = this.item;
        // Throws ClassCastException if the argument is not a MediaItem.
        MediaItem mediaItem = (MediaItem) obj;
        // Mode 0 selects isEqualMediaItem, and any other value, such as 1 or -1, falls through to
        // isSameMediaItem.
        switch (mode) {
            case 0:
                return PlaylistManager.isEqualMediaItem(item, mediaItem);
            default:
                return PlaylistManager.isSameMediaItem(item, mediaItem);
        }
    }
}
