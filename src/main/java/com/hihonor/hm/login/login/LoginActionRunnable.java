/*
 * Defers one of three sign-in steps on FullSdkLoginImp.LoginHandler, chosen by the action code
 * given to the constructor, and passes along the stored handler and FullSdkLoginImp.
 */
package com.hihonor.hm.login.login;

public final class LoginActionRunnable implements Runnable {
    public final int action;
    public final FullSdkLoginImp.LoginHandler handler;
    public final FullSdkLoginImp imp;

    public LoginActionRunnable(FullSdkLoginImp.LoginHandler loginHandler, FullSdkLoginImp fullSdkLoginImp, int i) {
        this.action = i;
        this.handler = loginHandler;
        this.imp = fullSdkLoginImp;
    }

    @Override
    public final void run() {
        // Action 0 runs the third step, 1 runs the second, and any other value runs the first.
        switch (this.action) {
            case 0:
                FullSdkLoginImp.LoginHandler.invokeLoginOnSignInThird(this.handler, this.imp);
                return;
            case 1:
                FullSdkLoginImp.LoginHandler.invokeLoginOnSignInSecond(this.handler, this.imp);
                return;
            default:
                FullSdkLoginImp.LoginHandler.invokeLoginOnSignInFirst(this.handler, this.imp);
                return;
        }
    }
}
