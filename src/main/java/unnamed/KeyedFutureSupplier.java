/*
 * Each getFuture call passes a new KeyedResultTask holding the stored key to rv.zza and returns
 * its ListenableFuture; getKey returns the constant 31.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class KeyedFutureSupplier implements FutureProvider {
    private final String key;

    KeyedFutureSupplier(String str) {
        this.key = str;
    }

    @Override
    public final ListenableFuture getFuture() {
        return com.google.android.gms.internal.ads.rv.zza(new KeyedResultTask(this.key));
    }

    @Override
    public final int getKey() {
        return 31;
    }
}
