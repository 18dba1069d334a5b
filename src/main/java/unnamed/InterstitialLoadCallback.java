/*
 * Receives the outcome of one interstitial load and reports it to the listener once. Success and
 * failure both clear the ad, listener and ad unit afterwards, so any later callback finds nulls
 * and does nothing.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzbj;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzesp;

final class InterstitialLoadCallback extends zzbj {
    @Nullable
    private zzesp adObject;
    @Nullable
    private InterstitialAdListener listener;
    @Nullable
    private String adUnitId;

    InterstitialLoadCallback(zzesp adObject, InterstitialAdListener listener, String adUnitId) {
        this.adObject = adObject;
        this.listener = listener;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void zzb() {
        InterstitialAdListener listener = this.listener;
        zzesp adObject = this.adObject;
        // Both the ad and the listener must still be set; they are read into locals first, so the
        // check and the call see the same values.
        if (adObject != null && listener != null) {
            listener.onAdLoaded(adObject);
            this.adObject = null;
            this.listener = null;
            this.adUnitId = null;
        }
    }

    @Override
    public final void zzc(zze zze) {
        InterstitialAdListener listener = this.listener;
        if (!(this.adObject == null || listener == null)) {
            String errorText = zze.zzb().toString();
            String adUnitId = this.adUnitId;
            // The capacity of 57 is the combined length of the two literal pieces, 43 and 14
            // characters; a null adUnitId appears as "null" and adds 4.
            Log2.log(new StringBuilder(errorText.length()+57+String.valueOf(adUnitId).length())
                    .append("Failed to load interstitial ad with error: ").append(errorText)
                    .append(" for ad unit: ").append(adUnitId)
                    .toString());
            ((AdCallbackWrapper) listener).wrapped.onAdFailedToLoad(zze);

            this.adObject = null;
            this.listener = null;
            this.adUnitId = null;
        }
    }
}
