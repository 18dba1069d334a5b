/*
 * Passes a timeline to its superclass and ties every window it reports to one fixed media item.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class MediaItemTimeline extends androidx.media3.exoplayer.source.k {
    private final androidx.media3.common.d mediaItem;

    public MediaItemTimeline(androidx.media3.common.f timeline, androidx.media3.common.d mediaItem) {
        super(timeline);
        this.mediaItem = mediaItem;
    }

    @Override
    public androidx.media3.common.f.d getWindow(int windowIndex,androidx.media3.common.f.d window,long defaultPositionProjectionUs) {
        super.getWindow(windowIndex, window, defaultPositionProjectionUs);
        // getWindow lets the superclass fill the window, then overwrites field c with the stored
        // item.
        window.c = mediaItem;
        androidx.media3.common.d.g localConfiguration = mediaItem.b;
        // Field b gets the h value of the item's b, or null when b is absent, so no
        // NullPointerException is thrown.
        window.b = localConfiguration != null ? localConfiguration.h : null;
        return window;
    }

}
