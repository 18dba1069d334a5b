package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
    static final String ACCOUNT_PACKAGE = "com.hihonor.id";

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

    /** Package of the device account app; the requests of this class go to it. */
    public static String getPackageName(Context context) {
        return ACCOUNT_PACKAGE;
    }

    public static void isLoginWithWhiteList(Context context, LoginStateListener listener) {
        listener.result(false, 0);
    }

    public static void loginSystemAccount(Activity activity, LoginCallback2 handler, int loginChannel, String level) {
        handler.onError(new ErrorStatus(ERROR_NO_ACCOUNT_SERVICE, NO_ACCOUNT_SERVICE));
    }

    /** Silent sign-in with the options of a LoginParamsBuilder. */
    public static void silentSignIn(Context context, Bundle params, LoginCallback2 handler) {
        handler.onError(new ErrorStatus(ERROR_NO_ACCOUNT_SERVICE, NO_ACCOUNT_SERVICE));
    }

    public static void getAuthInfo(Context context, String packageName, String appId, String[] scopes,
            int loginChannel, String subAppId, boolean isAidl, LoginCallback2 handler) {
        handler.onError(new ErrorStatus(ERROR_NO_ACCOUNT_SERVICE, NO_ACCOUNT_SERVICE));
    }

    public static void getRealNameVerifyIntent(Context context, int verifyType, LoginCallback callback) {
        callback.onError(new ErrorStatus(ERROR_NO_ACCOUNT_SERVICE, NO_ACCOUNT_SERVICE));
    }

    /** The account app's password check screen. */
    public static Intent getPwdVerifyIntent(Context context) {
        Intent intent = new Intent("com.hihonor.id.ACTION_UNIFY_PASSWORD_VERIFY");
        intent.setPackage(ACCOUNT_PACKAGE);
        return intent;
    }

    /** No account data is kept on this host, so there is nothing to clear. */
    public static void clearAccountData(Context context) {
    }
}
