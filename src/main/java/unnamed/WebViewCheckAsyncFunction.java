/*
 * Passes on a stored ListenableFuture once an AdWebView2 is present. transformAsync returns that
 * future for a non-null input, and otherwise fails by throwing zzeom.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeom;
import com.google.common.util.concurrent.ListenableFuture;

final class WebViewCheckAsyncFunction implements AsyncTransformer {
    private final ListenableFuture future;

    WebViewCheckAsyncFunction(ListenableFuture listenableFuture) {
        this.future = listenableFuture;
    }

    @Override
    public final ListenableFuture transformAsync(Object obj) throws zzeom {
        if (((AdWebView2) obj) != null) {
            return this.future;
        }
        throw new zzeom(1, "Retrieve Web View from image ad response failed.");
    }
}
