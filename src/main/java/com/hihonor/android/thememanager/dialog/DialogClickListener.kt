/*
 * Receives dialog button clicks as a click type plus the caller's data.
 */
package com.hihonor.android.thememanager.dialog

public interface DialogClickListener {
    public fun onClick(clickType: Int, data: Any? = null)
}
