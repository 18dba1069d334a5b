/*
 * Wraps one DiyListSource in a Kotlin Function1, with the index fixed at construction choosing
 * which static notifier receives the argument.
 */
package unnamed;

import com.hihonor.android.thememanager.diyresource.source.DiyListSource;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DiyListFunction implements Function1 {
    public final int index;
    public final DiyListSource source;

    public DiyListFunction(DiyListSource diyListSource, int i) {
        this.index = i;
        this.source = diyListSource;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.index;
        DiyListSource diyListSource = this.source;
        // Index 0 casts the argument to List and reports a successful load. Every other index
        // casts it to Throwable and reports a failure, so a mismatched argument throws
        // ClassCastException.
        switch (i) {
            case 0:
                return DiyListSource.notifyLoadSuccess(diyListSource, (List) obj);
            default:
                return DiyListSource.notifyLoadFailure(diyListSource, (Throwable) obj);
        }
    }
}
