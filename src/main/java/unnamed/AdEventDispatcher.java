/*
 * Implements AdEventListener2 by turning each callback into a notifier object passed to the
 * inherited notifyListeners, so the listener set given at construction receives loaded, shown and
 * closed events.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzdms;

import java.util.Set;

/**
 * Forwards ad events to every registered listener.
 */
@VisibleForTesting
public final class AdEventDispatcher extends ListenerSet2 implements AdEventListener2 {
    @VisibleForTesting
    public AdEventDispatcher(Set set) {
        super(set);
    }

    @Override
    public final void onAdLoaded(zze adEvent) {
        notifyListeners(new AdLoadedNotifier(adEvent));
    }

    @Override
    public final void onAdShown(zzdms adEvent) {
        notifyListeners(new AdShownNotifier(adEvent));
    }

    @Override
    public final void onAdClosed() {
        // Closing reuses the single shared FailureNotifier instance and carries no event data.
        notifyListeners(FailureNotifier.INSTANCE);
    }
}
