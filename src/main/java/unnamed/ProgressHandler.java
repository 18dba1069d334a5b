/*
 * Handler for the progress loop that MediaManager starts; it runs on MediaManager's background
 * looper. Each message reads the shared controller's state and metadata and reports an estimated
 * position and percent to the listener. It then posts the next message 1000 ms later. The loop
 * ends when the controller, state or metadata is missing, or when progressHandler has been
 * cleared.
 */
package unnamed;

import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class ProgressHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler;
    final MediaManager mediaManager;

    ProgressHandler(MediaManager mediaManager, Looper looper) {
        super(looper);
        nbsHandler = new NBSRunnableInspect();
        this.mediaManager = mediaManager;
    }

    @Override
    public void handleMessage(Message message) {
        NBSRunnableInstrumentation.preRunMethod(this);

        if (this.mediaManager.mediaController != null) {
            PlaybackState playbackState = this.mediaManager.mediaController.getPlaybackState();
            MediaMetadata metadata = this.mediaManager.mediaController.getMetadata();
            if (playbackState != null && metadata != null) {
                long position = playbackState.getPosition();
                long lastPositionUpdateTime = playbackState.getLastPositionUpdateTime();
                long duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
                // The session stores a position together with the time it was taken, so the
                // current position is estimated from the time elapsed since then.
                long elapsed = SystemClock.elapsedRealtime() - lastPositionUpdateTime;
                float playbackSpeed = playbackState.getPlaybackSpeed();
                long currentPosition = position;
                if (playbackState.getState() == PlaybackState.STATE_PLAYING) {
                    // The position is only advanced while playing. For example, a position of
                    // 30000 ms at speed 1.0 with 2000 ms elapsed gives 32000, while paused it
                    // stays at 30000.
                    currentPosition = (long)((float)position + (float)elapsed * playbackSpeed);
                }

                // For example, 32000 of a 200000 ms duration gives 16. A duration of 0 makes the
                // float division infinite or NaN, which the int cast turns into Integer.MAX_VALUE
                // or 0.
                int progress = (int)((float)currentPosition * 1.0F / (float)duration * 100.0F);
                if (null != this.mediaManager.musicListener) {
                    this.mediaManager.musicListener.onProgress(progress, duration, currentPosition);
                }

                // The next tick is scheduled through MediaManager's current handler, so after
                // destroy clears it the chain stops.
                if (this.mediaManager.progressHandler != null) {
                    this.mediaManager.progressHandler.sendEmptyMessageDelayed(0, 1000L);
                }
            }
        }

        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
