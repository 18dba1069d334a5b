/*
 * Wraps each received string in a Bundle under the key "mediaUrl" and hands it to the owning
 * AdLoader2.
 */
package unnamed;

import android.os.Bundle;

final class MediaUrlCallback implements StringCallback2 {

    private final AdLoader2 owner;

    MediaUrlCallback(AdLoader2 adLoader2) {
        this.owner = adLoader2;
    }

    @Override
    public final void onValue(String str) {
        Bundle bundle = TypedAdapter.newStringBundle("mediaUrl", str);
        owner.deliverBundle(bundle);
    }
}
