/*
 * Runs zzb() on the overlay controller of the captured AdWebView2 and does nothing when the view
 * or its controller is null.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.zzm;

final class OverlayControllerTask implements Task3 {
    private final AdWebView2 webView;

    OverlayControllerTask(AdWebView2 adWebView2) {
        this.webView = adWebView2;
    }

    @Override // unnamed.Task3
    public final void execute() {
        zzm overlayController;
        AdWebView2 adWebView2 = this.webView;
        if (adWebView2 == null || (overlayController = adWebView2.getOverlayController()) == null) {
            return;
        }
        overlayController.zzb();
    }
}
