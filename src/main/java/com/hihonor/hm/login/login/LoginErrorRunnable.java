/*
 * Carries an honorid ErrorStatus to one of two LoginHandler error methods when run.
 */
package com.hihonor.hm.login.login;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public final class LoginErrorRunnable implements Runnable {
    public final int action;
    public final FullSdkLoginImp.LoginHandler handler;
    public final ErrorStatus status;

    public LoginErrorRunnable(FullSdkLoginImp.LoginHandler loginHandler, ErrorStatus errorStatus, int i) {
        this.action = i;
        this.handler = loginHandler;
        this.status = errorStatus;
    }

    @Override
    public final void run() {
        // Action 0 goes to invokeThirdAuthErrorRetry; every other value goes to
        // invokeOnGetUserInfoError.
        switch (this.action) {
            case 0:
                FullSdkLoginImp.LoginHandler.invokeThirdAuthErrorRetry(this.handler, this.status);
                return;
            default:
                FullSdkLoginImp.LoginHandler.invokeOnGetUserInfoError(this.handler, this.status);
                return;
        }
    }
}
