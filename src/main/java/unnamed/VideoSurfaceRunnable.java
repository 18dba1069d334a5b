/*
 * Runnable that forwards a stored int and a microsecond timestamp for a listener to one of two
 * static helpers. The helper is chosen by which constructor built the instance. All fields are
 * final, so each instance always runs the same branch with the same values.
 */
package unnamed;

public final class VideoSurfaceRunnable implements Runnable {
    public final int kind;
    public final androidx.media3.exoplayer.video.m.a_2 listener;
    public final int value;
    public final long timestampUs;

    public VideoSurfaceRunnable(androidx.media3.exoplayer.video.m.a_2 listener, int value, long timestampUs) {
        kind = 0;
        this.listener = listener;
        this.value = value;
        this.timestampUs = timestampUs;
    }

    /**
     * Only the parameter order, long before int, distinguishes this overload. It sets kind 1, and
     * the other constructor sets kind 0.
     */
    public VideoSurfaceRunnable(androidx.media3.exoplayer.video.m.a_2 listener, long timestampUs, int value) {
        kind = 1;
        this.listener = listener;
        this.timestampUs = timestampUs;
        this.value = value;
    }

    @Override
    public final void run() {
        // Both branches pass the listener, the int and the timestamp in that order; only the
        // target helper differs.
        switch (kind) {
            case 0: {
                long j = timestampUs;
                androidx.media3.exoplayer.video.m.a_2.c(listener, value, j);
                return;
            }
            default: {
                int i = value;
                androidx.media3.exoplayer.video.m.a_2.g(listener, i, timestampUs);
                return;
            }
        }
    }
}
