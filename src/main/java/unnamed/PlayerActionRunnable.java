/*
 * Runnable that performs one of five static actions on a player, chosen by the index given at
 * construction.
 */
package unnamed;

import com.hihonor.adsdk.oversea.common.video.exo.a_2;

public final class PlayerActionRunnable implements Runnable {
    public final int index;
    public final a_2 player;

    public PlayerActionRunnable(a_2 player, int i) {
        this.index = i;
        this.player = player;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.index;
        a_2 player = this.player;
        // Indexes 0 to 3 each map to their own action. Any other index, including a negative one,
        // falls through to g.
        switch (i) {
            case 0:
                a_2.m(player);
                return;
            case 1:
                a_2.h(player);
                return;
            case 2:
                a_2.e(player);
                return;
            case 3:
                a_2.j(player);
                return;
            default:
                a_2.g(player);
                return;
        }
    }
}
