// Stand-in for the account lite SDK's service (com.hihonor.honorid.lite.HonorIdAuthService). Sign-in
// goes to the account service, which is not on this host: sign-in, sign-out and the account page
// answer the callback with a failure at once.
package com.hihonor.honorid.lite;

import android.content.Context;

import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.result.SignInResult;
import com.hihonor.honorid.lite.result.SignOutResult;

import java.util.Map;

public final class HonorIdAuthService {
    /** Status code of a request that found no account service. */
    public static final int STATUS_NO_SERVICE = -1;
    private static final String NO_SERVICE = "account service not available";

    private HonorIdAuthService() {
    }

    public static void init(Context context, String appId, String env) {
    }

    public static void signIn(Context context, String appId, String[] scopes, String redirectUrl,
            boolean requireAuthCode, String language, String countryCode, Map<String, String> extra,
            ResultCallback<SignInResult> callback) {
        callback.onResult(new SignInResult(STATUS_NO_SERVICE, NO_SERVICE, false, null, null));
    }

    public static void signOut(Context context, ResultCallback<SignOutResult> callback) {
        callback.onResult(new SignOutResult(false, NO_SERVICE));
    }

    public static void openAccountManager(Context context, String accessToken, String appId, String language,
            String countryCode, ResultCallback<SignOutResult> callback) {
        callback.onResult(new SignOutResult(false, NO_SERVICE));
    }
}
