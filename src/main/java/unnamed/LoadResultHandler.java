/*
 * Records on the pipeline's response holder whether a load finished: success sets loaded true,
 * failure sets it false.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcai;

import java.util.Objects;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class LoadResultHandler implements ResultCallback20 {
    final AdRequestPipeline holder;

    LoadResultHandler(AdRequestPipeline holder) {
        Objects.requireNonNull(holder);
        this.holder = holder;
    }

    @Override
    public final void onFailure(Throwable error) {
        this.holder.getResponseHolder().setLoaded(false);
    }

    @Override
    public final void onSuccess(@NullableDecl Object requestInfo) {
        // The cast runs before setLoaded, so an object of another type throws ClassCastException
        // and leaves the flag unchanged.
        zzcai result = (zzcai) requestInfo;
        this.holder.getResponseHolder().setLoaded(true);
    }
}
