/*
 * Collapses the activity's bottom dialog and returns the result of collapsedBottomDialog.
 */
package com.hihonor.android.thememanager.aimagic.activity

internal fun restoreBottomDialogCollapse(activity: AIMagicThemeCreateActivity): Boolean {
    return activity.collapsedBottomDialog()
}
