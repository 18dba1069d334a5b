/*
 * Sends a config's items and its optional extras to an ad request dispatcher at most once; later
 * dispatchOnce calls do nothing.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

public final class OneShotDispatcher {
    private boolean dispatched;
    private final List items;
    private final AdRequestDispatcher sink;
    @Nullable
    private final AdExtras extras;

    public OneShotDispatcher(AdConfig5 adConfig, AdRequestDispatcher sink) {
        this.items = adConfig.items;
        this.sink = sink;
        this.extras = adConfig.extras;
    }

    public final void dispatchOnce() {
        if (!this.dispatched) {
            AdExtras extras = this.extras;
            this.sink.loadAds(this.items, extras);
            // The flag is set only after loadAds returns, so if loadAds throws, the next call
            // tries again.
            this.dispatched = true;
        }
    }
}
