package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the entry of the device account (sign-in) service: that service is a system app that
 * is not on this host, so no account is logged in, and sign-in and account queries answer the
 * handler with an error at once.
 */
public final class SignInHelper {
    /** Error code of a request that found no account service. */
    public static final int ERROR_NO_ACCOUNT_SERVICE = -1;
    static final String NO_ACCOUNT_SERVICE = "account service not available";

    private SignInHelper() {
    }

    public static void isLoginWithWhiteList(Context context, OnLoginListener listener) {
        listener.onLoginState(false);
    }

    /** The options of a silent sign-in: app id, login channel, scopes, and whether auth code and token are wanted. */
    public static Bundle buildSilentSignInPara(String appId, int loginChannel, List<String> scopes,
            boolean requireAuthCode, boolean requireAccessToken) {
        Bundle bundle = new Bundle();
        bundle.putString("appId", appId);
        bundle.putInt("loginChannel", loginChannel);
        bundle.putStringArrayList("scopes", new ArrayList<>(scopes));
        bundle.putBoolean("requireAuthCode", requireAuthCode);
        bundle.putBoolean("requireAccessToken", requireAccessToken);
        return bundle;
    }

    public static void silentSignIn(Context context, String packageName, Bundle options, LoginCallback2 handler,
            String version) {
        handler.onError(new ErrorStatus(ERROR_NO_ACCOUNT_SERVICE, NO_ACCOUNT_SERVICE));
    }

    public static void getAccountsByType(Context context, String packageName, Bundle options, LoginCallback2 handler,
            String version) {
        handler.onError(new ErrorStatus(ERROR_NO_ACCOUNT_SERVICE, NO_ACCOUNT_SERVICE));
    }
}
