/*
 * Holds a target and an integer code so that a later run call, on whichever thread executes it,
 * invokes the matching static method.
 */
package unnamed;

import com.hihonor.adsdk.oversea.common.video.exo.a_2;

// Runs one of the static callbacks of the player, chosen by code.
public final class ExoDispatchRunnable implements Runnable {
    public final int code;
    public final a_2 target;

    public ExoDispatchRunnable(a_2 target, int code) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.code;
        a_2 target = this.target;
        // Codes 0 to 4 each select a different method, and any other value, negatives included,
        // falls to d. For example, code 7 calls a_2.d(target).
        switch (i) {
            case 0:
                a_2.i(target);
                return;
            case 1:
                a_2.l(target);
                return;
            case 2:
                a_2.f(target);
                return;
            case 3:
                a_2.c(target);
                return;
            case 4:
                a_2.a(target);
                return;
            default:
                a_2.d(target);
                return;
        }
    }
}
