/*
 * Defers a call on an a3 owner with a fixed int argument. Mode 0 selects a3.i, and any other mode
 * selects a3.j.
 */
package unnamed;

import com.hihonor.hianalytics.threads.Function1;

public final class DelegatingFunction2 implements Function1 {
    public final int mode;
    public final com.hihonor.hianalytics.hnha.a3 owner;
    public final int argument;

    public DelegatingFunction2(com.hihonor.hianalytics.hnha.a3 owner, int argument, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object apply() {
        // For example, mode 0 with argument 5 returns a3.i(owner, 5), while mode 1 or -3 both fall
        // through to a3.j.
        switch (mode) {
            case 0:
                return com.hihonor.hianalytics.hnha.a3.i(owner, argument);
            default:
                return com.hihonor.hianalytics.hnha.a3.j(owner, argument);
        }
    }
}
