/*
 * Guava Supplier that defers one of three ExoPlayer.c factory calls on a stored source, choosing
 * the call by the kind fixed at construction.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.common.base.Supplier;

public final class ExoPlayerSupplier3 implements Supplier {

    @Override
    public final Object get() {
        int mapSize = this.kind;
        com.google.android.exoplayer2.source.m.a_2 source = this.source;
        switch (mapSize) {
            case 0:
                return ExoPlayer.c.c(source);
            case 1:
                return ExoPlayer.c.e(source);
            // Any kind other than 0 or 1, including negatives, falls through to this third call.
            default:
                return ExoPlayer.c.l(source);
        }
    }

    public final com.google.android.exoplayer2.source.m.a_2 source;
    public final int kind;

    public ExoPlayerSupplier3(com.google.android.exoplayer2.source.m.a_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
