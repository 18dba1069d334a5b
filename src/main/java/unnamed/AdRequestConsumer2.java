/*
 * Holds one ads request object and passes it to the onAdEvent of the AdEventListener12 it accepts.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

final class AdRequestConsumer2 implements ThrowingCallback {
    private final zze adRequest;

    AdRequestConsumer2(zze adRequest) {
        this.adRequest = adRequest;
    }

    @Override // unnamed.ThrowingCallback
    public final void accept(Object obj) {
        ((AdEventListener12) obj).onAdEvent(this.adRequest);
    }
}
