package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the options of a sign-in request to the account service (the app id, the sub-app whose
 * auth is asked, the login level and channel, and the scopes).
 */
public final class LoginParamsBuilder {
    private final Bundle params = new Bundle();

    public LoginParamsBuilder setAppId(String appId) {
        params.putString("appId", appId);
        return this;
    }

    public LoginParamsBuilder setSubAppId(String subAppId) {
        params.putString("subAppId", subAppId);
        return this;
    }

    public LoginParamsBuilder setLoginLevel(String loginLevel) {
        params.putString("loginLevel", loginLevel);
        return this;
    }

    public LoginParamsBuilder setLoginChannel(int loginChannel) {
        params.putInt("loginChannel", loginChannel);
        return this;
    }

    public LoginParamsBuilder setScopes(List<String> scopes) {
        params.putStringArrayList("scopes", new ArrayList<>(scopes));
        return this;
    }

    public Bundle createParams() {
        return new Bundle(params);
    }
}
