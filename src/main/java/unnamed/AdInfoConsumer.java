/*
 * Wraps one zzcai value; accept casts the listener to AdEventCallback2 and hands that value to its
 * onAdInfo.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcai;

final class AdInfoConsumer implements ThrowingCallback {
    private final zzcai adInfo;

    AdInfoConsumer(zzcai adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public final void accept(Object listener) {
        ((AdEventCallback2) listener).onAdInfo(this.adInfo);
    }
}
