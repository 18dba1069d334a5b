/*
 * Runnable that runs one InitManager step later. Kind 0 calls startInit and any other kind calls
 * completeInit, each with the stored InitManager and Context.
 */
package unnamed;

import android.content.Context;

import com.hihonor.adsdk.oversea.base.init.InitManager;

public final class InitRunnable2 implements Runnable {
    public final int kind;
    public final InitManager initializer;
    public final Context context;

    /**
     * kind is the last argument, so new InitRunnable2(m, ctx, 0) runs startInit.
     */
    public InitRunnable2(InitManager initializer, Context context, int kind) {
        this.kind = kind;
        this.initializer = initializer;
        this.context = context;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                InitManager.startInit(this.initializer, this.context);
                return;
            default:
                InitManager.completeInit(this.initializer, this.context);
                return;
        }
    }
}
