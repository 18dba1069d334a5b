/*
 * Launches an ad overlay activity, using overlay info taken from a supplier and the callback held
 * by an OverlayManager.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import java.util.Objects;

final class OverlayLauncher implements AdOverlayLauncher {
    final AdLoader2 infoSupplier;
    final AdConfig5 callback;
    final OverlayManager overlayManager;

    OverlayLauncher(OverlayManager overlayManager, AdLoader2 infoSupplier, AdConfig5 callback) {
        this.infoSupplier = infoSupplier;
        this.callback = callback;
        // Only the manager is null-checked, so a null manager fails at construction while the
        // other two fields may be null.
        this.overlayManager = Objects.requireNonNull(overlayManager);
    }

    @Override
    public final void launch(boolean allowOutsidePress, Context launcherContext, @Nullable AdEvent e) {
        // The allowOutsidePress and event arguments are unused, the flag passed on is always true,
        // and any exception is caught and dropped.
        try {
            ServiceLocator4.getNetworkExecutor();
            AdOverlayActivityLauncher.launch(launcherContext, (AdOverlayInfoParcel) this.infoSupplier.get(), true, this.overlayManager.getCallback());
        } catch (Exception ex) { }
    }

    @Override
    @Nullable
    public final AdConfig5 getCallback() { return this.callback; }
}
