/*
 * Wraps an unused-app-restrictions backport callback and forwards a permission-revocation result
 * to it. A RemoteException from that call propagates to the caller.
 */
package unnamed;

import android.os.RemoteException;

import androidx.annotation.RestrictTo;
import androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback;

public class UnusedAppResultReporter {
    private IUnusedAppRestrictionsBackportCallback callback;

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public UnusedAppResultReporter(IUnusedAppRestrictionsBackportCallback iUnusedAppRestrictionsBackportCallback) {
        this.callback = iUnusedAppRestrictionsBackportCallback;
    }

    public void onResult(boolean success, boolean isEnabled) throws RemoteException {
        this.callback.onIsPermissionRevocationEnabledForAppResult(success, isEnabled);
    }
}
