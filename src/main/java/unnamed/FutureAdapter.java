/*
 * Shared, stateless AsyncTransformer that unwraps the value of an AdRequestWrapper2 and returns
 * the ListenableFuture that rv.zza gives for it.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

final class FutureAdapter implements AsyncTransformer {

    static final FutureAdapter INSTANCE = new FutureAdapter();

    private FutureAdapter() {
    }

    @Override
    public final ListenableFuture transformAsync(Object obj) {
        return com.google.android.gms.internal.ads.rv.zza(((AdRequestWrapper2) obj).getValue());
    }
}
