/*
 * Adapts the native custom format ad's open-measurement display interface onto
 * AdServiceInterface3. The constructor starts the delegate, setView passes the view wrapped in an
 * ObjectWrapper, and start reports whether the delegate is initialized.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class NativeAdViewBridge implements NativeCustomFormatAd.DisplayOpenMeasurement {
    private final AdServiceInterface3 delegate;

    public NativeAdViewBridge(AdServiceInterface3 delegate) {
        this.delegate = delegate;
        try {
            delegate.start();
        } catch (RemoteException e) {
            // The remote failure is logged and not rethrown, so construction still succeeds.
            Log2.error("", e);
        }
    }

    @Override
    public final void setView(View view) {
        try {
            this.delegate.setContext(ObjectWrapper.wrap(view));
        } catch (RemoteException e) {
            // A failed remote call leaves the view unset and is only logged.
            Log2.error("", e);
        }
    }

    @Override
    public final boolean start() {
        try {
            return this.delegate.isInitialized();
        } catch (RemoteException e) {
            Log2.error("", e);
            // A remote failure is reported as not started.
            return false;
        }
    }
}
