/*
 * Builds one kind of dialog, wiring its buttons to the given listener with data.
 */
package com.hihonor.android.thememanager.dialog

import android.app.Dialog
import android.content.Context

public interface DialogFactory {
    public fun create(context: Context, listener: DialogClickListener, data: Any?): Dialog
}
