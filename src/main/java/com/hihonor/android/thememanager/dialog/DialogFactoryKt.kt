/*
 * Looks up the factory registered for a dialog id and builds the dialog; ids with no entry, such
 * as HOME_AD, give null.
 */
@file:JvmName("DialogFactoryKt")

package com.hihonor.android.thememanager.dialog

import android.app.Dialog
import android.content.Context

private val dialogFactoryMap: MutableMap<DialogId, DialogFactory> =
    linkedMapOf<DialogId, DialogFactory>(
            DialogId.CHILD_MODE to ChildModeDialogFactory(),
            DialogId.CHILD_ACCOUNT to ChildAccountDialogFactory()
    )

public fun createDialog(context: Context, dialogId: DialogId, listener: DialogClickListener, data: Any?): Dialog? {
    return dialogFactoryMap[dialogId]?.create(context, listener, data)
}
