/*
 * Deferred call that, when applied, forwards a stored int code and string to one of three static
 * helpers chosen by mode, and returns that helper's result.
 */
package unnamed;

import com.hihonor.hianalytics.process.b;
import com.hihonor.hianalytics.threads.Function1;

public final class HiAnalyticsCallable implements Function1 {
    public final int code;
    public final int mode;
    public final String text;

    /**
     * The two-argument form fixes mode to 1, which routes apply to g.b.
     */
    public HiAnalyticsCallable(int i, String str) {
        this.mode = 1;
        this.code = i;
        this.text = str;
    }

    public HiAnalyticsCallable(String str, int i, int mode) {
        this.mode = mode;
        this.text = str;
        this.code = i;
    }

    @Override
    public final Object apply() {
        // Mode 0 calls b.a, mode 1 calls g.b, and any other mode, such as 2, calls u2.x.
        switch (this.mode) {
            case 0: {
                int i = this.code;
                String str = this.text;
                return b.a(i, str);
            }
            case 1: {
                int i = this.code;
                String str = this.text;
                return com.hihonor.hianalytics.hnha.g.b(i, str);
            }
            default: {
                int i = this.code;
                String str = this.text;
                return com.hihonor.hianalytics.hnha.u2.x(i, str);
            }
        }
    }
}
