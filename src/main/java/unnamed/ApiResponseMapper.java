/*
 * Routes an incoming object to one of four AppApiActorImpl helpers. The mode fixed at construction
 * picks the helper, and each helper receives the stored string together with the object.
 */
package unnamed;

import com.wx.desktop.actor.AppApiActorImpl;
import com.wx.desktop.core.httpapi.model.AccountInfo;
import com.wx.desktop.core.httpapi.model.SettleRoleResponse;
import com.wx.desktop.core.httpapi.model.VersionResResponse;

public final class ApiResponseMapper implements ThrowingFunction {
    public final int mode;
    public final String argument;

    public ApiResponseMapper(String str, int i) {
        this.mode = i;
        this.argument = str;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        String str = this.argument;
        switch (i) {
            case 0:
                return AppApiActorImpl.accountInfoToResult(str, (AccountInfo) obj);
            case 1:
                return AppApiActorImpl.emptyResultOnError(str, (Throwable) obj);
            case 2:
                return AppApiActorImpl.settleRoleResult(str, (SettleRoleResponse) obj);
            // Every mode other than 0, 1 or 2 falls here, negative values included, so the input
            // must then be a VersionResResponse or the cast fails.
            default:
                return AppApiActorImpl.webResVersionToResult(str, (VersionResResponse) obj);
        }
    }
}
