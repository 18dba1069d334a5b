/*
 * Sends video playback events to a listener set through ListenerSet.dispatch, casting each
 * listener to VideoPlayback.Callbacks. A started flag gives listeners onVideoStart before the
 * first play. Start and play are synchronized because they share the flag.
 */
package unnamed;

import java.util.Set;

public final class VideoEventDispatcher extends ListenerSet {
    /**
     * Set by either start or play and never reset, so a play after an explicit start sends no
     * extra start.
     */
    private boolean started;

    public VideoEventDispatcher(Set set) {
        super(set);
    }

    public final void notifyVideoPause() {
        dispatch(listener -> ((VideoPlayback.Callbacks) listener).onVideoPause());
    }

    public final void notifyVideoEnd() {
        dispatch(listener -> ((VideoPlayback.Callbacks) listener).onVideoEnd());
    }

    /**
     * Calling this again sends start again, since the flag is not checked here.
     */
    public final synchronized void notifyVideoStart() {
        dispatch(listener -> ((VideoPlayback.Callbacks) listener).onVideoStart());
        this.started = true;
    }

    public final synchronized void notifyVideoPlay() {
        // A start event is sent before the first play event.
        if (!this.started) {
            dispatch(listener -> ((VideoPlayback.Callbacks) listener).onVideoStart());
            this.started = true;
        }
        dispatch(listener -> ((VideoPlayback.Callbacks) listener).onVideoPlay());
    }
}
