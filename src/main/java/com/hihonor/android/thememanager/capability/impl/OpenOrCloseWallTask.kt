/*
 * Shows or hides one web bottom sheet, identified by a fixed fragment tag, on a FragmentActivity.
 */
package com.hihonor.android.thememanager.capability.impl

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hihonor.android.thememanager.logic.web.view.WebFMBottomSheet
import unnamed.ErrorLogger4

fun openOrCloseWallTask(activity: Activity, isOpen: Boolean, url: String) {
    // A plain Activity has no support FragmentManager, so the request is silently ignored.
    val fragmentManager = (activity as? FragmentActivity)?.supportFragmentManager ?: return
    val webFMBottomSheetTag = "WebFMBottomSheetTag"
    ErrorLogger4.logBoolean("openOrCloseWallTask isOpen = ", webFMBottomSheetTag, isOpen)
    if (isOpen) {
        // Any sheet already under the tag is dismissed first, so opening never stacks two sheets
        // under the same tag. Dismissing with state loss allowed avoids an exception if the
        // activity state was already saved.
        val bottomSheetFragment = (fragmentManager.findFragmentByTag(webFMBottomSheetTag) as? BottomSheetDialogFragment)
        bottomSheetFragment?.dismissAllowingStateLoss()
        val target = WebFMBottomSheet.newInstance(url)
        target.show(fragmentManager, webFMBottomSheetTag)
    } else {
        // Closing when no sheet is shown does nothing.
        val bottomSheetFragment = (fragmentManager.findFragmentByTag(webFMBottomSheetTag) as? BottomSheetDialogFragment)
        bottomSheetFragment?.dismissAllowingStateLoss()
    }
}
