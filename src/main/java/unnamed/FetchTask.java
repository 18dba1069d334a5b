/*
 * Supplies a future that wraps the optional bundle in a BundleAppender, and reports the fixed type
 * code 30.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ListenableFuture;

public final class FetchTask implements FutureProvider {
    @Nullable
    private final Bundle bundle;

    FetchTask(@Nullable Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final ListenableFuture getFuture() {
        // The bundle is passed on as stored, null included; each call builds a new BundleAppender.
        return com.google.android.gms.internal.ads.rv.zza(new BundleAppender(this.bundle));
    }

    @Override
    public final int getType() {
        return 30;
    }
}
