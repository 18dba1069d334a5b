package unnamed;

import android.os.Handler;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Provides media to a player: registers listeners, is prepared through a
 * {@link MediaSourceCaller} and creates and releases {@link MediaPeriod} instances.
 */
public interface MediaSource {

    /** Replaces the media held by this source. Does nothing by default. */
    default void updateTimeline(MediaSourceHolder mediaSourceHolder) {
    }

    /** Releases a period previously created by {@link #createPeriod}. */
    void releasePeriod(MediaPeriod mediaPeriod);

    /**
     * Creates a period for the given id that starts at startPositionUs; each one is handed back
     * through releasePeriod.
     */
    MediaPeriod createPeriod(
            MediaPeriodId periodId, ResourcePool allocator, long startPositionUs);

    /** Returns the timeline known before preparation, or null if none is known yet. */
    @Nullable
    default ExoTimeline getInitialTimeline() {
        // By default, no timeline is known until preparation.
        return null;
    }

    /**
     * The default treats every source as a single window.
     */
    default boolean isSingleWindow() {
        return true;
    }

    MediaSourceHolder getMediaItem();

    /**
     * The given handler is where events for this listener are delivered.
     */
    void addEventListener(Handler handler, MediaEventListener2 mediaSourceListener);

    void removeEventListener(MediaEventListener2 mediaSourceListener);

    void addDrmEventListener(Handler handler, DrmEventListener eventListener);

    void removeDrmEventListener(DrmEventListener eventListener);

    /**
     * Starts preparation of the source for the given caller.
     *
     * @param mediaTransferListener May be null if no listener is available.
     */
    void prepareSource(
            MediaSourceCaller caller, @Nullable TransferListener mediaTransferListener,
            PlayerId2 playerId);

    void enable(MediaSourceCaller caller);

    void disable(MediaSourceCaller caller);

    /**
     * Ends the preparation that prepareSource began for this caller.
     */
    void releaseSource(MediaSourceCaller caller);

    /** Throws an error that's preventing the source from loading, if any. */
    void maybeThrowSourceInfoRefreshError() throws IOException;
}
