/*
 * Lets a dialog receive the optional data that DialogManager.showDialog attaches before showing
 * it.
 */
package com.hihonor.android.thememanager.dialog

interface IDataDialog {
    var data: Any?
}
