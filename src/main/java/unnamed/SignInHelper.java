package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.honorid.core.data.UserInfo;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for the entry of the device account (sign-in) service: that service is a system app
 * (com.hihonor.id) that is not on this host. It holds one local user. When the app asks for sign-in
 * (silent sign-in, account query, system login) it signs that user in, as the account app does once
 * the user has consented, and hands the app the user's login (a fresh access token) and profile; the
 * account app's "login success" broadcast goes out on a new sign-in, before the login is handed
 * over. Sign-out (the app's clearAccountData, or {@link #signOut} as the user does in the account
 * app) signs the user out and sends the account app's remove-account broadcast. The login-state
 * queries answer from that state.
 */
public final class SignInHelper {
    /** Error code of a request that found no account service. */
    public static final int ERROR_NO_ACCOUNT_SERVICE = -1;
    static final String NO_ACCOUNT_SERVICE = "account service not available";
    static final String ACCOUNT_PACKAGE = "com.hihonor.id";
    /** The account app's broadcasts (AccountManager.ACTION_LOGIN_ACCOUNT / ACTION_REMOVE_ACCOUNT). */
    static final String ACTION_LOGIN = "com.hihonor.id.loginSuccess.anonymous";
    static final String ACTION_REMOVE = "com.hihonor.id.ACTION_REMOVE_ACCOUNT";
    /** The local user of the account app's stand-in. */
    public static final String LOCAL_USER_ID = "100000001";
    public static final String LOCAL_USER_NAME = "local.user@example.com";
    public static final String LOCAL_NICK_NAME = "Local user";

    /** The access token of the signed-in user; null while signed out. */
    private static volatile String token;

    private SignInHelper() {
    }

    public static void isLoginWithWhiteList(Context context, OnLoginListener listener) {
        listener.onLoginState(token != null);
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
        signIn(context, handler);
    }

    public static void getAccountsByType(Context context, String packageName, Bundle options, LoginCallback2 handler,
            String version) {
        signIn(context, handler);
    }

    /** Package of the device account app; the requests of this class go to it. */
    public static String getPackageName(Context context) {
        return ACCOUNT_PACKAGE;
    }

    public static void isLoginWithWhiteList(Context context, LoginStateListener listener) {
        listener.result(token != null, token != null ? 1 : 0);
    }

    public static void loginSystemAccount(Activity activity, LoginCallback2 handler, int loginChannel, String level) {
        signIn(activity, handler);
    }

    /** Silent sign-in with the options of a LoginParamsBuilder. */
    public static void silentSignIn(Context context, Bundle params, LoginCallback2 handler) {
        signIn(context, handler);
    }

    /** Only a signed-in user has authorization info to give. */
    public static void getAuthInfo(Context context, String packageName, String appId, String[] scopes,
            int loginChannel, String subAppId, boolean isAidl, LoginCallback2 handler) {
        LoginResult2 login = current();
        if (login == null) {
            handler.onError(new ErrorStatus(ERROR_NO_ACCOUNT_SERVICE, "no account signed in"));
        } else {
            handler.onLogin(new LoginResult2[] {login}, 0);
        }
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

    /** The app signs out: the local user is signed out. */
    public static void clearAccountData(Context context) {
        signOut(context);
    }

    /** The user signs out in the account app: the app is told with the remove-account broadcast. */
    public static void signOut(Context context) {
        boolean was;
        synchronized (SignInHelper.class) {
            was = token != null;
            token = null;
        }
        if (was && context != null) {
            context.sendBroadcast(new Intent(ACTION_REMOVE));
        }
    }

    /**
     * Signs the local user in (the user consents) and hands over the login. A new sign-in is broadcast
     * first, as the account app does when the user signs in, and the login is handed over on the main
     * thread after that broadcast has reached the app (its receiver clears the app's cached child mode,
     * which the handed-over login's profile then sets).
     */
    private static void signIn(Context context, LoginCallback2 handler) {
        boolean fresh;
        synchronized (SignInHelper.class) {
            fresh = token == null;
            if (fresh) {
                token = UUID.randomUUID().toString();
            }
        }
        LoginResult2 login = current();
        Runnable handOver = () -> {
            handler.onLogin(new LoginResult2[] {login}, 0);
            handler.onFinish(new LoginResult2[] {login});
        };
        if (fresh && context != null) {
            context.sendBroadcast(new Intent(ACTION_LOGIN));
            new Handler(Looper.getMainLooper()).post(handOver);
        } else {
            handOver.run();
        }
    }

    /** The signed-in user's login, null while signed out. */
    static LoginResult2 current() {
        String t = token;
        return t == null ? null : new LoginResult2(LOCAL_USER_ID, LOCAL_USER_NAME, t, country());
    }

    /** The user an access token belongs to, as the account service checks a token: null unless it is the signed-in one. */
    public static String userIdOf(String accessToken) {
        String t = token;
        return t != null && t.equals(accessToken) ? LOCAL_USER_ID : null;
    }

    /** The profile of a login, while it is the signed-in one ("userInfo" of the result bundle). */
    static void userInfo(LoginResult2 login, CloudCallback callback) {
        String t = token;
        if (t == null || !t.equals(login.getAccessToken())) {
            callback.onError(new ErrorStatus(ERROR_NO_ACCOUNT_SERVICE, "no account signed in"));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", new UserInfo(login.getServiceCountryCode(), "",
                LOCAL_USER_NAME, Locale.getDefault().getLanguage(), LOCAL_NICK_NAME));
        callback.onFinish(bundle);
    }

    /** The user is registered in the device's country (the one the app's GRS read), CN before that is known. */
    private static String country() {
        String issue = GrsHelper.INSTANCE.getIssueCountry();
        return issue == null || issue.isEmpty() ? "CN" : issue.toUpperCase(Locale.ROOT);
    }
}
