/*
 * Ad event listener that keeps only the ad response configuration and, on zzg, reads its vendor
 * settings. The three context callbacks zza, zzb and zzc have empty bodies. The context and signal
 * source passed to the constructor are not stored.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;

final class AdSignalCollector implements AdEventListener, ContextConsumer {

    private final AdResponseConfig adData;

    public AdSignalCollector(Context context, AdResponseConfig adConfig, SignalSource signalSource) {
        this.adData = adConfig;
    }

    @Override
    public final void zza(@Nullable Context context) {
    }

    @Override
    public final void zzb(@Nullable Context context) {
    }

    @Override
    public final void zzc(@Nullable Context context) {
    }

    @Override
    public final void zzg() {
        VendorConfig configuration = adData.vendorConfig;
        // Returns early when the response has no vendor config or the config is disabled.
        if (configuration == null || !configuration.enabled) {
            return;
        }

        // The collected vendor list is built but not used any further.
        ArrayList partnerVendorPkgs = new ArrayList();
        String s = configuration.vendorPackage;
        // An empty vendorPackage is skipped, so the list ends with zero or one entry. A null
        // vendorPackage would throw here.
        if (!s.isEmpty()) {
            partnerVendorPkgs.add(s);
        }
    }
}
