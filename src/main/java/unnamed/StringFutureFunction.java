package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stateless singleton that turns a String input into a future of a {@link StringValue}.
 */
final class StringFutureFunction implements AsyncTransformer {

    static final StringFutureFunction INSTANCE = new StringFutureFunction();

    private StringFutureFunction() {}

    @Override
    public ListenableFuture transformAsync(Object input) {
        // The input is wrapped in a StringValue before the future is built. A non-String input
        // throws ClassCastException.
        return com.google.android.gms.internal.ads.rv.zza(new StringValue((String) input));
    }
}
