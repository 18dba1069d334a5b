/*
 * Singleton async transformer that casts its input to RequestPair and returns the future from a
 * static call, without otherwise using the input.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

final class EmptyFutureProvider implements AsyncTransformer
{
    static final EmptyFutureProvider INSTANCE;

    @Override
    public final ListenableFuture transformAsync(final Object o) {
        // The cast throws ClassCastException when the input is not a RequestPair.
        final RequestPair requestPair = (RequestPair)o;
        return com.google.android.gms.internal.ads.rv.zzb();
    }

    private EmptyFutureProvider() {
    }

    static {
        INSTANCE = new EmptyFutureProvider();
    }
}
