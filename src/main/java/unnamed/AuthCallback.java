package unnamed;

import android.os.Bundle;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

/**
 * Adds success and real-name callbacks to LoginCallback2. The four overrides only restate the
 * inherited methods.
 */
public interface AuthCallback extends LoginCallback2 {
    /**
     * 高速登录状态回调
     *
     * @param data 帐号信息
     * @param status 登录结果状态码
     */
    @Override
    void onLogin(LoginResult2[] data, int status);

    /**
     * 登出状态回调
     *
     * @param data   已登出的帐号信息
     * @param status 登出状态码
     */
    @Override
    void onLogout(LoginResult2[] data, int status);

    /**
     * 登录流程全部结束回调
     *
     * @param data 当前已登录的帐号信息(数组)
     */
    @Override
    void onFinish(LoginResult2[] data);

    /**
     * 登录失败回调
     *
     * @param errorStatus 登录失败状态
     */
    @Override
    void onError(ErrorStatus errorStatus);

    /**
     * 登录成功回调
     *
     * @param result 登录成功的相关信息
     */
    void onAuthSuccess(LoginResult2 result);

    /**
     * 用户实名认证回调
     *
     * @param result 实名认证相关信息
     */
    void onRealName(Bundle result);

}
