/*
 * Wraps a DialogId as a Kotlin one-argument function, so each call asks
 * DialogManager.matchesDialogId whether the given DialogWrapper matches that held id.
 */
package com.hihonor.android.thememanager.dialog;

import kotlin.jvm.functions.Function1;

public final class DialogIdFunction implements Function1<DialogManager.DialogWrapper, Object> {
    public final DialogId $dialogId;

    public DialogIdFunction(DialogId dialogId) {
        this.$dialogId = dialogId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(DialogManager.DialogWrapper wrapper) {
        return DialogManager.matchesDialogId(this.$dialogId, wrapper);
    }
}
