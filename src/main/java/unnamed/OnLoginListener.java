package unnamed;

/** Answer of SignInHelper.isLoginWithWhiteList: whether an account is logged in on the device. */
public interface OnLoginListener {
    void onLoginState(boolean isLogin);
}
