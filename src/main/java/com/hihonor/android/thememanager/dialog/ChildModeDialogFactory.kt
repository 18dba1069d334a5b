/*
 * Builds the child-mode prompt dialog: a non-cancellable alert whose single button reports click
 * type 0 with the caller's data. On pads the tip text is replaced with a different string.
 */
package com.hihonor.android.thememanager.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.uikit.hwtextview.widget.HwTextView

import unnamed.ErrorLogger4
import unnamed.ErrorLogger

public class ChildModeDialogFactory : DialogFactory {

    override fun create(context: Context, listener: DialogClickListener, data: Any?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId())
        var view: View? = null
        // A failed inflate is logged and the dialog is built without a custom view, skipping the
        // tip change.
        try {
            view = View.inflate(context, R.layout.layout_home_dialog_child_mode, null)
        } catch (e: Exception) {
            ErrorLogger.error("Failed to inflate layout: ", e.message, "ChildAccountDialog")
            view = null
        }
        var hwTextView: TextView? = null
        if (view != null) {
            hwTextView = view.findViewById<HwTextView>(R.id.tv_child_mode_tip)
        }
        // Only pads change the text; other devices keep the layout's own tip.
        if (DeviceBox.isPad() && hwTextView != null) {
            hwTextView.text = ThemeHelper.getString(R.string.child_5_below_content)
        }
        builder.setView(view)
        builder.setTitle(R.string.module_base_dialog_prompt)
        // Blocking back presses and outside touches leaves the button as the way to close the
        // dialog.
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.child_5_button) { _, _ -> listener.onClick(0, data) }
        val create = builder.create()
        create.setCanceledOnTouchOutside(false)
        return create
    }

    companion object {
        @JvmStatic
        fun onChildModeDialogClick(listener: DialogClickListener, data: Any?, dialog: DialogInterface?, which: Int) {
            listener.onClick(0, data)
        }
    }
}
