package unnamed;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

/**
 * Handler of an account request (sign-in, account query): the accounts found and the index of the
 * current one, the accounts logged out, the end of the flow, or the error.
 */
public interface LoginCallback2 {
    void onLogin(LoginResult2[] data, int index);

    void onLogout(LoginResult2[] data, int index);

    void onFinish(LoginResult2[] data);

    void onError(ErrorStatus errorStatus);
}
