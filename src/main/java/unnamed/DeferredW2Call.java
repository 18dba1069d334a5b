/*
 * Captures a w2 target, a name and an index so that a static w2 call can run later through
 * apply(); mode picks which call.
 */
package unnamed;

import com.hihonor.hianalytics.threads.Function1;

public final class DeferredW2Call implements Function1 {
    public final int mode;
    public final com.hihonor.hianalytics.hnha.w2 target;
    public final String name;
    public final int index;

    public DeferredW2Call(com.hihonor.hianalytics.hnha.w2 target, String name, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.name = name;
        this.index = index;
    }

    @Override
    public final Object apply() {
        // Only mode 0 calls i; every other value, for example 1 or -1, calls w with the same
        // arguments.
        switch (mode) {
            case 0:
                int index = this.index;
                return com.hihonor.hianalytics.hnha.w2.i(target, name, index);
            default:
                int idx = this.index;
                return com.hihonor.hianalytics.hnha.w2.w(target, name, idx);
        }
    }
}
