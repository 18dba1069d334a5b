/*
 * Given an AdWebView2, resets the ad-id and app-set-id signal stores for its context and saves
 * null to the paid signal store. The map argument is not read.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

final class ResetPaidHandler implements EventListener3 {
    public ResetPaidHandler() {
    }

    @Override
    public final void handle(Object obj, Map map) {
        AdWebView2 adWebView2 = (AdWebView2) obj;
        try {
            AdIdSignalStore.getInstance(adWebView2.getContext()).reset();
            AppSetIdStore.getInstance(adWebView2.getContext()).reset();
            PaidSignalStore.getInstance(adWebView2.getContext()).save(null);
        } catch (IOException e) {
            // An IOException from any step skips the remaining steps and is reported under this
            // handler's label instead of thrown.
            ServiceLocator4.getMeasurementBridge().report(e, "DefaultGmsgHandlers.ResetPaid");
        }
    }
}
