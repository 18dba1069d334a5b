/*
 * Receives a SignalRequest and passes its sourceName to the signal generator's zza, together with
 * the ad unit id and the Environment2 fixed at construction.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

// Forwards signal results to the signal generator together with the ad unit id and the store.
public final class SignalListener implements SignalCallback2 {
    private final Environment2 store;
    private final com.google.android.gms.ads.nonagon.signalgeneration.d0 signalGenerator;
    private final String adUnitId;

    @VisibleForTesting
    public SignalListener(Environment2 env2, com.google.android.gms.ads.nonagon.signalgeneration.d0 d0, String adUnitId) {
        this.store = env2;
        this.signalGenerator = d0;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void setError(@Nullable String error) {}

    @Override
    public final void setResult(@Nullable SignalRequest result) {
        if (result == null) return;
        signalGenerator.zza(adUnitId, result.sourceName, store);
    }
}
