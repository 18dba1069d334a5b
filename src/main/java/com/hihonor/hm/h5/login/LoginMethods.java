/*
 * Exposes login operations to H5 pages under the "app" namespace, turning JSON parameters from
 * JavaScript into login SDK calls and answering each call through callbackSuccess or
 * callbackFailure. getUserInfo answers from a static cached AccountInfo when one exists; otherwise
 * it configures scopes and requests sub-app auth info, and error code 12 from that request falls
 * back to login(). Both of those success paths fill the cache. isLogin queries the login state
 * and, when asked, continues into toHonorLogin so that the JavaScript caller receives the login
 * outcome instead.
 */
package com.hihonor.hm.h5.login;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.auto.service.AutoService;
import com.hihonor.hm.h5.container.H5Container;
import com.hihonor.hm.h5.container.annotation.TargetJsGroup;
import com.hihonor.hm.h5.container.js.BaseJsMethod;
import com.hihonor.hm.h5.container.login.R;
import com.hihonor.hm.login.bean.AccountInfo;
import com.hihonor.hm.login.bean.ErrorStatus;
import com.hihonor.hm.login.bean.UserInfo;
import com.hihonor.hm.login.config.LoginSdkConfig;
import com.hihonor.hm.login.manager.LoginManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.H5LogFacade;
import com.hihonor.hm.login.callback.LoginCallback;

@Keep
@AutoService(BaseJsMethod.class)
public class LoginMethods extends BaseJsMethod {

    private static final String TAG = "LoginMethods";
    /**
     * Static, so it is shared by every instance. Only the success callbacks of getSubAppAuthInfo
     * and login() write it, and only when accountInfo is non-null. Nothing in this class clears
     * it.
     */
    private static AccountInfo mAccountInfo;
    /**
     * Written before the asynchronous status query and read inside its callback. A call with null
     * params keeps the value left by an earlier call on the same instance.
     */
    private boolean isToLogin = false;

    @Override
    public String getNamespace() {
        return "app";
    }

    @TargetJsGroup({"HONOR"})
    public void getUserInfo(JSONObject params) {
        // The cache is bypassed when it is empty or when the page passes {"isRefresh": true};
        // either case answers asynchronously from the SDK callbacks.
        if (null == mAccountInfo || params.optBoolean("isRefresh", false)) {
            getSubAppAuthInfo();
        } else {
            JSONObject result = new JSONObject();
            try {
                result.put("honorUserId", mAccountInfo.getUserId());
                result.put("token", mAccountInfo.getServiceToken());
                result.put("accessToken", mAccountInfo.getAccessToken());
            } catch (Exception e) {
                H5LogFacade.d(TAG, "getUserInfo: " + e);
            }
            // Sent even if a put threw, so the page can receive a partial object.
            callbackSuccess(result);
        }
    }

    //判断鉴权状态
    @TargetJsGroup({"HONOR"})
    public void isLogin(JSONObject params) throws JSONException {
        if (params != null) {
            isToLogin = params.optBoolean("toLogin", false);
        }

        // Only the boolean login state is used by this callback.
        LoginManager.Companion.getINSTANCE().isLogin(getContext(),
                (b, i) -> {
                    if (b) {//已登录
                        JSONObject result = new JSONObject();
                        try {
                            result.put("isLogin", true);
                        } catch (Exception e) {
                            H5LogFacade.d(TAG, "result: ");
                        }
                        callbackSuccess(result);
                    } else {//未登录
                        if (isToLogin) {
                            // Null params make toHonorLogin use its defaults. Its success or
                            // failure answers this same isLogin call.
                            toHonorLogin(null);
                        } else {
                            JSONObject result = new JSONObject();
                            try {
                                result.put("isLogin", false);
                            } catch (Exception e) {
                                H5LogFacade.d(TAG, "isLogin:" + e.getMessage());
                            }
                            callbackSuccess(result);
                        }
                    }
                });
    }

    //登录
    @TargetJsGroup({"HONOR", "HONOR_GUEST"})
    public void toHonorLogin(JSONObject params) {
        if (null == params) {
            params = new JSONObject();
        }
        // With empty params this resolves to login(context, "0", callback, false, false, true).
        String level = params.optString("level", "0");
        boolean isAidl = params.optBoolean("isAidl");
        boolean isNeedFullToken = params.optBoolean("needAuth", false);
        boolean needUserInfo = params.optBoolean("needUserInfo", true);
        LoginManager.Companion.getINSTANCE().login(getContext(),
                level, new LoginCallback() {
                    @Override
                    public void onSuccess(
                            AccountInfo accountInfo, UserInfo userInfo) {
                        JSONObject result = new JSONObject();
                        try {
                            // Puts the AccountInfo and UserInfo objects themselves into the JSON
                            // rather than their fields. mAccountInfo is not updated, so a later
                            // getUserInfo still goes to the SDK if the cache is empty.
                            result.put("accountInfo", accountInfo);
                            result.put("userInfo", userInfo);
                        } catch (Exception e) {
                            H5LogFacade.d(TAG, "toHonorLogin: " + e);
                        }
                        callbackSuccess(result);
                    }

                    @Override
                    public void onFail(@NonNull ErrorStatus errorStatus) {
                        // Runs the interface's default handling before reporting
                        // errorStatus.toString() to the page.
                        LoginCallback.super.onFail(errorStatus);
                        callbackFailure(errorStatus.toString());
                    }
                }, isAidl, isNeedFullToken, needUserInfo);
    }

    private void getSubAppAuthInfo() {
        ArrayList<String> scopes = new ArrayList<>();
        scopes.add("openid");
        scopes.add("profile");
        // The last two scopes come from string resources, so their values depend on the build's
        // resources.
        scopes.add(getContext().getString(R.string.number_scope_url));
        scopes.add(getContext().getString(R.string.country_scope_url));
        // Re-initialises the SDK with the container's app id and secret and the current channel
        // and client type before every fetch, then attaches the four scopes.
        LoginSdkConfig
                .Companion
                .initLoginSdk(getContext(), H5Container.getInstance().getAppId(),
                        H5Container.getInstance().getAppSecret(), LoginSdkConfig.Companion.getLoginChannel(),
                        LoginSdkConfig.Companion.getClientType())
                .setScopes(scopes);
        // Passes empty strings for both string arguments.
        LoginManager.Companion.getINSTANCE().getSubAppAuthInfo(getContext(), "", "",
                new LoginCallback() {
                    @Override
                    public void onSuccess(
                            AccountInfo accountInfo, UserInfo userInfo) {
                        JSONObject result = new JSONObject();
                        // A null accountInfo still reports success, but with an empty object, and
                        // the cache is left unchanged.
                        if (accountInfo != null) {
                            try {
                                mAccountInfo = accountInfo;
                                result.put("honorUserId", mAccountInfo.getUserId());
                                result.put("token", accountInfo.getServiceToken());
                                result.put("accessToken", accountInfo.getAccessToken());
                            } catch (Exception e) {
                                H5LogFacade.e(TAG, "onSuccess: " + e);
                            }
                        }

                        callbackSuccess(result);
                    }

                    @Override
                    public void onFail(@NonNull ErrorStatus errorStatus) {
                        LoginCallback.super.onFail(errorStatus);
                        int type = errorStatus.getErrorCode();
                        //引导登陆
                        if (12 == type) {
                            // Only error code 12 switches to interactive login. Its outcome
                            // answers the original getUserInfo call, and every other code is
                            // reported as failure.
                            login();
                        } else {
                            callbackFailure(errorStatus.toString());
                        }
                    }
                });
    }

    /**
     * Fallback login used by getSubAppAuthInfo, with the same options as toHonorLogin's defaults.
     * Its result carries honorUserId like every other getUserInfo answer, and it fills the cache.
     */
    private void login() {
        // Re-initialises the SDK with the same credentials but does not call setScopes on the
        // result.
        LoginSdkConfig.Companion
                .initLoginSdk(getContext(), H5Container.getInstance().getAppId(),
                        H5Container.getInstance().getAppSecret(), LoginSdkConfig.Companion.getLoginChannel(),
                        LoginSdkConfig.Companion.getClientType());
        LoginManager.Companion.getINSTANCE().login(getContext(),
                "0", new LoginCallback() {
                    @Override
                    public void onSuccess(
                            AccountInfo accountInfo, UserInfo userInfo) {
                        JSONObject result = new JSONObject();
                        // A successful login caches accountInfo and replies with the same three
                        // keys as the cached path in getUserInfo. A null accountInfo yields an
                        // empty object instead.
                        if (accountInfo != null) {
                            try {
                                mAccountInfo = accountInfo;
                                result.put("honorUserId", accountInfo.getUserId());
                                result.put("token", accountInfo.getServiceToken());
                                result.put("accessToken", accountInfo.getAccessToken());
                            } catch (Exception e) {
                                H5LogFacade.d(TAG, "onSuccess: " + e);
                            }
                        }
                        callbackSuccess(result);
                    }

                    @Override
                    public void onFail(@NonNull ErrorStatus errorStatus) {
                        LoginCallback.super.onFail(errorStatus);
                        callbackFailure(errorStatus.toString());
                    }
                }, false, false, true);
    }

}
