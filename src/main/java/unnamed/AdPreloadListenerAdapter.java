/*
 * Forwards three zzcd callbacks to an AdPreloadCallback under the same name string: zze goes to
 * onAdPreloaded after AdResponse4.zzb converts the response, zzf to onAdsExhausted, and zzg to
 * onAdFailedToPreload with error.zzb().
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzcd;
import com.google.android.gms.ads.internal.client.zze;

import java.util.Objects;

final class AdPreloadListenerAdapter extends zzcd {
    final AdPreloadCallback listener;

    AdPreloadListenerAdapter(AdPreloaderHost host, AdPreloadCallback adPreloadCallback) {
        this.listener = adPreloadCallback;
        // The host is only checked for null and is not stored, so a null host throws
        // NullPointerException.
        Objects.requireNonNull(host);
    }

    @Override
    public final void zze(String str, @Nullable AdResponse adResponse) {
        this.listener.onAdPreloaded(str, AdResponse4.zzb(adResponse));
    }

    @Override
    public final void zzf(String str) {
        this.listener.onAdsExhausted(str);
    }

    @Override
    public final void zzg(String str, zze error) {
        this.listener.onAdFailedToPreload(str, error.zzb());
    }
}
