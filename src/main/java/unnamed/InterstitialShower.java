/*
 * Shows an interstitial ad through the wrapper held in a ResultHolder2. It first sets muting, then
 * compares the client's version with a configured minimum to choose between destroying and pausing
 * the wrapper. Failures of type zzfkk are logged and rethrown as zzdms.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzdms;
import com.google.android.gms.internal.ads.zzfkk;

import java.util.Objects;

final class InterstitialShower implements AdOverlayLauncher {

    final ResultHolder2 holder;
    final AdConfig5 interstitial;
    final SignalsProvider clientConfig;

    InterstitialShower(SignalsProvider signals, ResultHolder2 holder, AdConfig5 interstitial) {
        this.holder = holder;
        this.interstitial = interstitial;
        // Only signals is null-checked; a null holder or interstitial is stored as given.
        Objects.requireNonNull(signals);
        this.clientConfig = signals;
    }

    @Override
    public final void show(boolean muted, Context context, @Nullable AdEvent adEvent) throws zzdms {
        try {
            RemoteAdWrapper adWrapper = (RemoteAdWrapper) holder.ad;
            adWrapper.setMuted(muted);
            // A client older than the configured minimum destroys the wrapper; an equal or newer
            // one pauses it with the given context.
            if (clientConfig.getVersionInfo().clientJarVersion < ((Integer) ServiceRegistry.getThirdStore().getValue(ConfigKeys.minClientJarVersion)).intValue()) {
                adWrapper.destroy();
            } else {
                adWrapper.pause(context);
            }
        } catch (zzfkk e) {
            Log2.error("Cannot show interstitial.");
            // Wraps the cause of the caught exception, not the exception itself.
            throw new zzdms(e.getCause());
        }
    }

    @Nullable
    @Override
    public final AdConfig5 getInterstitial() {
        return interstitial;
    }
}
