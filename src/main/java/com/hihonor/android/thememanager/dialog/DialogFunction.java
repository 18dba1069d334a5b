/*
 * Wraps a Dialog as a Kotlin one-argument function, so each call asks DialogManager.matchesDialog
 * whether the given DialogWrapper matches that held dialog.
 */
package com.hihonor.android.thememanager.dialog;

import android.app.Dialog;

import kotlin.jvm.functions.Function1;

public final class DialogFunction implements Function1<DialogManager.DialogWrapper, Object> {
    public final Dialog $dialog;

    public DialogFunction(Dialog dialog) {
        this.$dialog = dialog;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(DialogManager.DialogWrapper wrapper) {
        return DialogManager.matchesDialog(this.$dialog, wrapper);
    }
}
