/*
 * Handles a close message from an ad web view. It notifies the media listener if one is set, then
 * calls zzb on the overlay controller, or on the overlay listener when there is no controller. If
 * neither exists it only logs.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.zzm;

import java.util.Map;

final class CloseOverlayHandler implements EventListener3 {
    public CloseOverlayHandler() {
    }

    @Override
    public final void handle(Object webView, Map map) {
        AdWebView2 adWebView = (AdWebView2)webView;
        if (adWebView.getMediaListener() != null) {
            adWebView.getMediaListener().onClose();
        }
        zzm overlayController = adWebView.getOverlayController();
        
            // The controller takes precedence, and returning here keeps the listener from also
            // being called.
            if (overlayController != null) {
                overlayController.zzb();
                return;
            }
        
        // Reached only when the controller is null.
        zzm overlayListener = adWebView.getOverlayListener();
        
            if (overlayListener != null) {
                overlayListener.zzb();
                return;
            }
        int level = AdLog.DEFAULT_VALUE;
        Log2.log("A GMSG tried to close something that wasn't an overlay.");
        // 使用overlayController or overlayListener 关闭广告。
    }
}
