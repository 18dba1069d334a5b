/*
 * Builds a prompt dialog with the child-account layout whose only way out is the OK button, which
 * reports click type 0 with the caller's data.
 */
package com.hihonor.android.thememanager.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.View

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper

public class ChildAccountDialogFactory : DialogFactory {

    override fun create(context: Context, listener: DialogClickListener, data: Any?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId())
        builder.setView(View.inflate(context, R.layout.layout_home_dialog_child_account, null))
        builder.setTitle(R.string.module_base_dialog_prompt)
        // Back presses and outside touches are both blocked, so OK is the only button that closes
        // it.
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.common_ok) { _, _ -> listener.onClick(0, data) }
        val create = builder.create()
        create.setCanceledOnTouchOutside(false)
        return create
    }
}
