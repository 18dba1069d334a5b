package com.hihonor.android.thememanager

import android.app.ActionBar
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.hihonor.android.magicui.view.HnToolBar
import unnamed.LogUtil2
import unnamed.ScreenUtils2

/**
 * Base of the app's screens: hands the device's navigation mode (gesture bar or three keys) to
 * the screen, and offers the shared action bar and permission dialog helpers.
 */
open class CountActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ScreenUtils2.isBarGestureNavigation(this)) {
            onBarGestureNavigation()
        } else {
            onThreeKeysNavigation()
        }
    }

    /** Called from onCreate when the device navigates by the gesture bar. */
    open fun onBarGestureNavigation() {
    }

    /** Called from onCreate when the device navigates by the three navigation keys. */
    open fun onThreeKeysNavigation() {
    }

    /** Shows the back arrow in the action bar; its click reaches onNavigateUp. */
    fun setHomeAsUp(actionBar: ActionBar?) {
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun setImmersiveEffectEnable(toolbar: HnToolBar) {
        toolbar.setHnImmersiveEffectEnable(true)
    }

    override fun onNavigateUp(): Boolean {
        LogUtil2.info(TAG, "onNavigateUp ${javaClass.simpleName}")
        onBackPressed()
        return true
    }

    companion object {
        const val TAG = "CountActivity_TAG"

        /**
         * The dialog shown when a permission the app needs was refused: it leads to the app's
         * settings page, where the user can grant it.
         */
        @JvmStatic
        fun createPermissionDialog(activity: Activity): AlertDialog =
            AlertDialog.Builder(activity)
                .setMessage(R.string.permission_denied_message)
                .setPositiveButton(R.string.permission_go_settings) { _, _ ->
                    activity.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                    )
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }
}
