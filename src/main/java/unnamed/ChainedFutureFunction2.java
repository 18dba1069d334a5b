/*
 * Chains a signal load after an earlier future: when transformed, the stored input and index are
 * passed to the loader, and the loader's future becomes the result of this step.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcai;
import com.google.android.gms.internal.ads.zzefw;
import com.google.common.util.concurrent.ListenableFuture;

final class ChainedFutureFunction2 implements AsyncTransformer {
    private final SignalLoader target;
    private final zzcai input;
    private final int index;

    ChainedFutureFunction2(SignalLoader target, zzcai input, int index) {
        this.target = target;
        this.input = input;
        this.index = index;
    }

    @Override
    public final ListenableFuture transformAsync(Object value) {
        zzefw exception = (zzefw) value;
        return target.load(input, index);
    }
}
