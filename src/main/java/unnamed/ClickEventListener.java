/*
 * Reacts to events for a weakly held SignalsResult2: an event named _ac fires its click listener
 * and, when the click-report flag is on, reports the click and, if sccg is non-empty, a click
 * signal.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

final class ClickEventListener implements EventListener3 {
    /**
     * Weak, so this listener does not keep the SignalsResult2 alive; once it is collected, events
     * are ignored.
     */
    private final WeakReference listenerRef;

    ClickEventListener(SignalsResult2 signalsResult2) {
        this.listenerRef = new WeakReference<>(signalsResult2);
    }

    @Override
    public final void onEvent(Object object, Map map) {
        SignalsResult2 signalsResult2 = (SignalsResult2) this.listenerRef.get();
        if (signalsResult2 != null) {
            if ("_ac".equals((String) map.get("eventName"))) {
                signalsResult2.getClickListener().onAdClicked();
                ConfigKey configKey = ConfigKeys.CLICK_REPORT_ENABLED;
                if (((Boolean) ServiceRegistry.getThirdStore().getValue(configKey)).booleanValue()) {
                    signalsResult2.getClickReporter().reportClick();
                    if (!TextUtils.isEmpty((CharSequence) map.get("sccg"))) {
                        signalsResult2.getClickReporter().reportClickSignal();
                    }
                }
            }
        }
    }
}
