/*
 * Holds one zze value and, when accepted with an AdEventListener2, passes it to that listener's
 * onAdLoaded.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

final class AdErrorConsumer implements ThrowingCallback {
    private final zze error;

    AdErrorConsumer(zze error) {
        this.error = error;
    }

    @Override
    public final void accept(Object obj) {
        ((AdEventListener2) obj).onAdLoaded(this.error);
    }
}
