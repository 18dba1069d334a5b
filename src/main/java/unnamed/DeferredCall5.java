/*
 * Runnable that holds a key, a flag and a target object so one call can run later, with kind
 * choosing which static handler receives them.
 */
package unnamed;

public final class DeferredCall5 implements Runnable {
    public final int kind;
    public final Object target;
    public final String key;
    public final boolean flag;

    public DeferredCall5(boolean flag, String key, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.key = key;
        this.flag = flag;
    }

    public final void run() {
        // Kind 0 needs a KeyFlagHandler target and any other kind a c target; a mismatched target
        // fails with ClassCastException at the cast.
        switch (this.kind) {
            case 0: {
                boolean flag = this.flag;
                KeyFlagHandler.handle((KeyFlagHandler) this.target, this.key, flag);
                return;
            }
            default: {
                boolean flag = this.flag;
                com.hihonor.intellianalytics.unifiedaccess.c.e((com.hihonor.intellianalytics.unifiedaccess.c) this.target, this.key, flag);
                return;
            }
        }
    }
}
