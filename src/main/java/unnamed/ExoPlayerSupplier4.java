/*
 * Supplies, on each get, a value built from the stored PlayerContext by one of two ExoPlayer.c
 * factory methods. The type given at construction picks the method: 0 selects s, and any other
 * value selects o.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlayer;

public final class ExoPlayerSupplier4 implements com.google.common.base.s {
    public final int type;
    public final PlayerContext player;

    public ExoPlayerSupplier4(PlayerContext playerContext, int i) {
        this.type = i;
        this.player = playerContext;
    }

    @Override // com.google.common.base.s
    public final Object get() {
        int i = this.type;
        PlayerContext playerContext = this.player;
        switch (i) {
            case 0:
                return ExoPlayer.c.s(playerContext);
            default:
                return ExoPlayer.c.o(playerContext);
        }
    }
}
