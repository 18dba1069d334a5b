/*
 * Forwards an ad click to its owner. It always notifies the ad listener, then records click
 * metrics only when a configured flag is on.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

final class ClickEventListener2 implements EventListener3 {
    /**
     * The owner is held weakly so the listener does not keep it alive. Once the owner is
     * collected, events are dropped with no effect.
     */
    private final WeakReference ownerRef;

    ClickEventListener2(SignalsResult2 owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override // unnamed.EventListener3
    public final void onEvent(Object source, Map map) {
        SignalsResult2 owner = (SignalsResult2) this.ownerRef.get();
        if (owner != null) {
            owner.getAdListener().onAdClicked();
            if ((Boolean) ServiceRegistry.getThirdStore().get(ConfigKeys.adClickFlag)) {
                owner.getEventHandler().recordClick();
                // The extra record is made only when the event map has a non-empty sccg entry. A
                // null entry and an empty one both skip it.
                if (!TextUtils.isEmpty((CharSequence) map.get("sccg"))) {
                    owner.getEventHandler().recordSccgClick();
                }
            }
        }
    }
}
