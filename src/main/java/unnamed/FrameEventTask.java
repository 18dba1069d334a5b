/*
 * Runnable that delivers one VideoSink.Listener callback chosen at construction: event type 0
 * reports a dropped frame, and any other value reports a frame available for rendering.
 */
package unnamed;

import androidx.media3.exoplayer.video.VideoSink;

public final class FrameEventTask implements Runnable {
    public final int eventType;
    public final VideoSink.Listener listener;

    public FrameEventTask(VideoSink.Listener listener, int eventType) {
        this.eventType = eventType;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.eventType;
        VideoSink.Listener sinkListener = this.listener;
        switch (type) {
            case 0:
                sinkListener.onFrameDropped();
                return;
            default:
                sinkListener.onFrameAvailableForRendering();
                return;
        }
    }
}
