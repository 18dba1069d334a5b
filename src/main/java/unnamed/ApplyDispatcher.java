/*
 * Adapts a Function call into one of two static calls on the PlaybackSnapshot owner, chosen by the
 * type fixed at construction; an input that is not a Clock4 makes the cast throw
 * ClassCastException.
 */
package unnamed;

public final class ApplyDispatcher implements com.google.common.base.Function {
    public final int type;
    public final PlaybackSnapshot owner;

    public ApplyDispatcher(PlaybackSnapshot snapshot, int i) {
        this.type = i;
        this.owner = snapshot;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.type;
        PlaybackSnapshot snapshot = this.owner;
        Clock4 clock4 = (Clock4) obj;
        switch (i) {
            case 0:
                return androidx.media3.exoplayer.o.b.r(snapshot, clock4);
            // Every type other than 0 takes this branch, not just 1.
            default:
                return androidx.media3.exoplayer.o.b.o(snapshot, clock4);
        }
    }
}
