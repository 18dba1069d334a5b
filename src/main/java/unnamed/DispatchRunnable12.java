/*
 * Holds one call's arguments, a target, a string key and two longs, in final fields so the call
 * can run later as a Runnable. run() picks the receiver type by kind and passes the same key,
 * offset and length to it.
 */
package unnamed;

public final class DispatchRunnable12 implements Runnable {
    public final int kind;
    public final Object target;
    public final String key;
    public final long offset;
    public final long length;

    public DispatchRunnable12(Object target, String key, long offset, long length, int kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1 falls to the default branch, so target must then be a
        // yads.ug3 or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                androidx.media3.exoplayer.audio.e.a_2.l((androidx.media3.exoplayer.audio.e.a_2) target, key, offset, length);
                break;
            case 1:
                PlaybackEvents.Dispatcher.dispatch((PlaybackEvents.Dispatcher) target, key, offset, length);
                break;
            default:
                long offsetValue = offset;
                long lengthValue = length;
                ((yads.ug3) target).b(key, offsetValue, lengthValue);
                break;
        }
    }
}
