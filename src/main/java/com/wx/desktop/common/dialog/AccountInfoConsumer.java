/*
 * Adapts a Consumer3 to the account-info handlers: accept passes the wrapped callback and the
 * incoming value to invokeSuspendConsumer when kind is 0, and to invokeErrorConsumer for any other
 * kind.
 */
package com.wx.desktop.common.dialog;

import kotlin.jvm.functions.Function1;

import unnamed.Consumer3;

public final class AccountInfoConsumer implements Consumer3 {

    public final int kind;
    public final Function1 function;

    public AccountInfoConsumer(Function1 function, int i) {
        kind = i;
        this.function = function;
    }

    @Override
    public final void accept(Object o) {
        // The cast runs on every accept before kind is checked, so a function that is not an
        // AccountInfoCallback always fails with ClassCastException.
        AccountInfoCallback callback = (AccountInfoCallback) function;
        switch (kind) {
            case 0:
                RoleTrialDialogManager$loadAccountInfoAndShow$1.invokeSuspendConsumer(callback, o);
                break;
            default:
                RoleTrialDialogManager$loadAccountInfoAndShow$1.invokeErrorConsumer(callback, o);
                break;
        }
    }
}
