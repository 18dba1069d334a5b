/*
 * Shared stateless transformer that replaces an incoming TimeoutException with the future returned
 * by rv.zzc for a zzedi holding code 5.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzedi;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.TimeoutException;

final class TimeoutErrorHandler implements AsyncTransformer {

    static final TimeoutErrorHandler INSTANCE = new TimeoutErrorHandler();

    private TimeoutErrorHandler() {
    }

    @Override
    public ListenableFuture transformAsync(Object timeoutError) {
        // Any input that is not a TimeoutException fails this cast with ClassCastException before
        // a future is built.
        TimeoutException exception = (TimeoutException) timeoutError;
        return com.google.android.gms.internal.ads.rv.zzc(new zzedi(5));
    }
}
