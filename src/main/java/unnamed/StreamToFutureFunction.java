package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.InputStream;

final class StreamToFutureFunction implements AsyncTransformer {
    /**
     * Stateless shared instance. The private constructor makes this the only one.
     */
    static final StreamToFutureFunction INSTANCE = new StreamToFutureFunction();

    private StreamToFutureFunction() {
    }

    // The stream itself is ignored; the future is created from null.
    @Override // unnamed.AsyncTransformer
    public final ListenableFuture transformAsync(Object obj) {
        InputStream inputStream = (InputStream) obj;
        return com.google.android.gms.internal.ads.rv.zza(null);
    }
}
