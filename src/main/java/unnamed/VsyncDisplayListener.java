/*
 * Tracks the latest vsync time and frame duration on API 33 and later. startListening posts a
 * Choreographer vsync callback, and onVsync stores the frame time, derives the duration from the
 * first two frame timelines and posts a VsyncPostRunnable 500 ms later. A change to display 0
 * posts the callback again. sampleVsync stops all of this.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Choreographer;
import android.view.Choreographer.VsyncCallback;

import androidx.annotation.RequiresApi;

@RequiresApi(33)
final class VsyncDisplayListener extends VsyncSampler implements VsyncCallback {
    private final Handler handler = Constants.createHandler(null);

    VsyncDisplayListener(Choreographer choreographer, DisplayManager displayManager) {
        super(choreographer, displayManager);
    }

    @Override
    final void startListening() {
        super.startListening();
        choreographer.postVsyncCallback(this);
    }

    @Override
    final void sampleVsync() {
        displayManager.unregisterDisplayListener(this);
        // Passing null removes every pending message, including a delayed VsyncPostRunnable, so
        // none runs after stopping.
        handler.removeCallbacksAndMessages(null);
        choreographer.removeVsyncCallback(this);
        // These match the value onVsync stores when it has no duration.
        vsyncTimeNs = -9223372036854775807L;
        vsyncDurationNs = -9223372036854775807L;
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        // Changes to other displays are ignored.
        if (displayId == 0) {
            choreographer.postVsyncCallback(this);
        }
    }

    public final void onVsync(Choreographer.FrameData frameData) {
        vsyncTimeNs = frameData.getFrameTimeNanos();
        Choreographer.FrameTimeline[] frameTimelines = frameData.getFrameTimelines();
        long vsyncDuration = -9223372036854775807L;
        // With fewer than two timelines there is no interval to measure.
        if (frameTimelines.length >= 2) {
            // For example, timelines at 16,666,667 ns and 33,333,334 ns give 16,666,667 ns.
            long expectedPresentationTimeNanos = frameTimelines[1].getExpectedPresentationTimeNanos() - frameTimelines[0].getExpectedPresentationTimeNanos();
            // A zero interval is discarded, and the default value is kept.
            if (expectedPresentationTimeNanos != 0) {
                vsyncDuration = expectedPresentationTimeNanos;
            }
            vsyncDurationNs = vsyncDuration;
        } else {
            vsyncDurationNs = -9223372036854775807L;
        }
        handler.postDelayed(new VsyncPostRunnable(this), 500);
    }
}
