/*
 * Carries a context and a logout callback into a ResultCallback. The constructor only stores the
 * two references.
 */
package unnamed;

import android.content.Context;

import com.hihonor.hm.login.callback.ILogoutCallBack;
import com.hihonor.honorid.lite.result.ResultCallback;

public final class LogoutResultCallback implements ResultCallback {
    public final Context context;
    public final ILogoutCallBack callback;

    public LogoutResultCallback(Context context, ILogoutCallBack iLogoutCallBack) {
        this.context = context;
        this.callback = iLogoutCallBack;
    }
}
