/*
 * Defers either a third-party auth error or a user-info result to LoginHandler, together with the
 * FullSdkLoginImp. The constructor that is used fixes the action, so data always has the type that
 * run casts it to.
 */
package com.hihonor.hm.login.login;

import com.hihonor.hm.login.bean.UserInfo;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public final class LoginResultRunnable implements Runnable {
    public final int action;
    public final Object data;
    public final FullSdkLoginImp.LoginHandler handler;
    public final FullSdkLoginImp imp;

    /**
     * Sets action 0 with an ErrorStatus payload.
     */
    public LoginResultRunnable(ErrorStatus errorStatus, FullSdkLoginImp fullSdkLoginImp, FullSdkLoginImp.LoginHandler loginHandler) {
        this.action = 0;
        this.data = errorStatus;
        this.imp = fullSdkLoginImp;
        this.handler = loginHandler;
    }

    /**
     * Sets action 1 with a UserInfo payload.
     */
    public LoginResultRunnable(FullSdkLoginImp.LoginHandler loginHandler, FullSdkLoginImp fullSdkLoginImp, UserInfo userInfo) {
        this.action = 1;
        this.handler = loginHandler;
        this.imp = fullSdkLoginImp;
        this.data = userInfo;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                Object obj = this.data;
                FullSdkLoginImp fullSdkLoginImp = this.imp;
                // invokeThirdAuthError takes the status first and the handler last, unlike the
                // argument order of invokeOnGetUserInfo.
                FullSdkLoginImp.LoginHandler.invokeThirdAuthError((ErrorStatus) obj, fullSdkLoginImp, this.handler);
                return;
            default:
                Object obj2 = this.data;
                FullSdkLoginImp.LoginHandler.invokeOnGetUserInfo(this.handler, this.imp, (UserInfo) obj2);
                return;
        }
    }
}
