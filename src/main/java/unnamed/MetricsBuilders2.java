/*
 * Static one-line helpers over Android platform builders for media metrics events and content
 * info, plus a rounded-corner lookup on window insets. Each method either creates a new builder or
 * sets one field on a builder the caller passes in. The caller keeps ownership of that builder and
 * must call build itself.
 */
package unnamed;

import android.content.ClipData;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class MetricsBuilders2 {
    public static void setCodecName(TrackChangeEvent.Builder builder, String codecName) {
        builder.setCodecName(codecName);
    }

    public static NetworkEvent.Builder newNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackMetrics.Builder withPlayerVersion(PlaybackMetrics.Builder builder) {
        // Stamps a fixed player version string and returns the same builder, so calls can be
        // chained.
        return builder.setPlayerVersion("2.18.1");
    }

    public static ContentInfo.Builder newContentInfoBuilder(ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }

    public static RoundedCorner getRoundedCorner(WindowInsets windowInsets) {
        // Passes the fixed position 1; the result is null when the insets report no rounded corner
        // at that position.
        return windowInsets.getRoundedCorner(1);
    }

    public static void setTrackStateOn(TrackChangeEvent.Builder builder) {
        // Writes the fixed state value 1; no other track state can be set through this class.
        builder.setTrackState(1);
    }

    public static void setTrackWidth(TrackChangeEvent.Builder builder, int width) {
        builder.setWidth(width);
    }

    public static void setContainerMimeType(TrackChangeEvent.Builder builder, String containerMimeType) {
        builder.setContainerMimeType(containerMimeType);
    }

    public static void setClip(ContentInfo.Builder builder, ClipData clip) {
        builder.setClip(clip);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
