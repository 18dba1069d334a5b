/*
 * On success, stores the current time from the settings holder's clock in the request's timestamp
 * store under the id from idSource.zza(); failures are ignored and record nothing.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdxz;

import java.util.Objects;

final class TimestampingCallback implements ResultCallback20 {
    final zzdxz idSource;
    final AdRequestData metricsSource;

    TimestampingCallback(AdRequestData adRequestData, zzdxz signalKey) {
        this.idSource = signalKey;
        // A null request data fails at construction instead of later inside onSuccess.
        Objects.requireNonNull(adRequestData);
        this.metricsSource = adRequestData;
    }

    @Override
    public final void onSuccess(Object obj) {
        String id = this.idSource.zza();
        long currentTimeMillis = ServiceLocator4.getSettingsHolder().currentTimeMillis();
        this.metricsSource.getTimestampStore().putTimestamp(id, currentTimeMillis);
    }

    @Override
    public final void onFailure(Throwable th) {
    }
}
