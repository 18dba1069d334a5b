/*
 * Wraps a LoginHandler callback and its single argument so the call can run later as a Runnable;
 * the action code picks both the callback and the type that data is cast to.
 */
package com.hihonor.hm.login.login;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import unnamed.LoginResult2;

public final class LoginCallbackRunnable implements Runnable {
    public final int action;
    public final Object data;
    public final FullSdkLoginImp.LoginHandler handler;

    public LoginCallbackRunnable(FullSdkLoginImp.LoginHandler loginHandler, Object obj, int i) {
        this.action = i;
        this.handler = loginHandler;
        this.data = obj;
    }

    @Override
    public final void run() {
        // data must match the action: 0 needs a LoginResult2 array, 1 a single LoginResult2, 2 the
        // honorid ErrorStatus, and any other value the login.bean ErrorStatus; a mismatch throws
        // ClassCastException when run is called.
        switch (this.action) {
            case 0:
                FullSdkLoginImp.LoginHandler.invokeOnSignIn(this.handler, (LoginResult2[]) this.data);
                return;
            case 1:
                FullSdkLoginImp.LoginHandler.invokeAuthSuccess(this.handler, (LoginResult2) this.data);
                return;
            case 2:
                FullSdkLoginImp.LoginHandler.invokeOnErrorRetry(this.handler, (ErrorStatus) this.data);
                return;
            default:
                FullSdkLoginImp$LoginHandler$onThirdAuthError$1$1.invokeOnFailRetry(this.handler, (com.hihonor.hm.login.bean.ErrorStatus) this.data);
                return;
        }
    }
}
