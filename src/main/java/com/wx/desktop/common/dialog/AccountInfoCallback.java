/*
 * Turns two result handlers into one Kotlin Function1 chosen by kind: kind 0 sends a Boolean to
 * onDialogDone, and any other kind sends a Throwable to onDialogError.
 */
package com.wx.desktop.common.dialog;

import kotlin.jvm.functions.Function1;

public final class AccountInfoCallback implements Function1 {

    public final int kind;

    public AccountInfoCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument is cast to fit the kind, so a mismatched argument type throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return RoleTrialDialogManager$loadAccountInfoAndShow$1.onDialogDone((Boolean) o);
            default:
                return RoleTrialDialogManager$loadAccountInfoAndShow$1.onDialogError((Throwable) o);
        }
    }

}
