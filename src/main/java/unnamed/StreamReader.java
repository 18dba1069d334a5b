/*
 * Async step that casts its input to an InputStream and wraps it, together with the stored zzcai,
 * in an AdRequestWrapper2. It returns the future that rv.zza gives for that wrapper.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcai;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.InputStream;

final class StreamReader implements AsyncTransformer {
    private final zzcai source;

    StreamReader(zzcai info) {
        this.source = info;
    }

    @Override
    public final ListenableFuture transformAsync(Object obj) {
        return com.google.android.gms.internal.ads.rv.zza(new AdRequestWrapper2((InputStream) obj, this.source));
    }
}
