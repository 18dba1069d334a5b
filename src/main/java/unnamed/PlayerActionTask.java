/*
 * Runnable that carries a fixed action index and, when run, calls one of three static methods of b
 * on the stored instance.
 */
package unnamed;

import com.hihonor.adsdk.base.player.b;

public final class PlayerActionTask implements Runnable {
    public final int action;
    public final b player;

    public PlayerActionTask(b player, int action) {
        this.action = action;
        this.player = player;
    }

    @Override
    public final void run() {
        int action = this.action;
        b player = this.player;
        // Dispatches one of the player's actions by index
        switch (action) {
            case 0:
                b.b(player);
                return;
            case 1:
                b.e(player);
                return;
            // Any action other than 0 or 1, including negative values, goes to b.c.
            default:
                b.c(player);
                return;
        }
    }
}
