/*
 * Task that passes its stored owner and flag to one of two static u2 methods: mode 0 calls g, and
 * any other mode, negative values included, falls through to D.
 */
package unnamed;

import com.hihonor.hianalytics.threads.a_2;

public final class DelayedTaskRunnable implements a_2 {
    public final int mode;
    public final com.hihonor.hianalytics.hnha.u2 owner;
    public final boolean flag;

    public DelayedTaskRunnable(com.hihonor.hianalytics.hnha.u2 owner, boolean flag, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                com.hihonor.hianalytics.hnha.u2.g(owner, flag);
                return;
            }
        }
        com.hihonor.hianalytics.hnha.u2.D(owner, flag);
    }
}
