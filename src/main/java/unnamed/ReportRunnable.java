/*
 * Runs a deferred three-string report whose target is chosen by type: type 0 calls HnHieventUtil.b
 * and any other type calls McSingle.a.
 */
package unnamed;

import com.hihonor.membercard.McSingle;
import com.hihonor.uikit.hwcommon.utils.HnHieventUtil;

public final class ReportRunnable implements Runnable {
    public final int type;
    public final String first;
    public final String second;
    public final String third;

    public ReportRunnable(String first, String second, String third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // The strings are passed unchanged in constructor order, so first, second and third must
        // match the order the chosen call expects.
        switch (type) {
            case 0:
                HnHieventUtil.b(this.first, this.second, this.third);
                return;
            default:
                McSingle.a(this.first, this.second, this.third);
                return;
        }
    }
}
