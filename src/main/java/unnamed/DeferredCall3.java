/*
 * Runnable that stores arguments for a later two-int, one-string call on a b object. The
 * constructor used picks the argument order passed to b.a when run.
 */
package unnamed;

import com.hihonor.dlinstall.ipc.b;

public final class DeferredCall3 implements Runnable {
    /**
     * Set only by the constructors: 0 for the int-first form, 1 for the string-first form. Any
     * nonzero value takes the string-first branch.
     */
    public final int mode;

    public final b ipc;

    public final int intArg;

    public final String stringArg;

    public final int lastInt;

    public DeferredCall3(b ipc, int intArg, String stringArg, int lastInt) {
        this.mode = 0;
        this.ipc = ipc;
        this.intArg = intArg;
        this.stringArg = stringArg;
        this.lastInt = lastInt;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                String str = this.stringArg;
                int lastInt = this.lastInt;
                this.ipc.a(this.intArg, str, lastInt);
                return;
            }
            default: {
                int intArg = this.intArg;
                int lastInt = this.lastInt;
                this.ipc.a(this.stringArg, intArg, lastInt);
                return;
            }
        }
    }

    public DeferredCall3(b ipc, String stringArg, int intArg, int lastInt) {
        this.mode = 1;
        this.ipc = ipc;
        this.stringArg = stringArg;
        this.intArg = intArg;
        this.lastInt = lastInt;
    }
}
