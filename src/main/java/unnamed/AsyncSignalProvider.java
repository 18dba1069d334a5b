/*
 * Declares signal generation in which every operation, including initialize and shutdown, returns
 * a ListenableFuture, so callers wait on or attach to results instead of getting them directly.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncSignalProvider extends SignalProvider {
    @Override
    ListenableFuture getSignals();

    @Override
    ListenableFuture getSignalsAsync();

    @Override
    ListenableFuture generateSignal(com.google.android.gms.internal.ads.zo entry, byte[] data, byte[] extraData);

    @Override
    ListenableFuture generateSignalNoKey(com.google.android.gms.internal.ads.zo entry, byte[] data);

    ListenableFuture initialize();

    ListenableFuture shutdown();
}
