package com.hihonor.android.thememanager

import android.app.ActionBar
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import androidx.fragment.app.FragmentActivity
import com.hihonor.android.magicui.view.HnToolBar
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import unnamed.DialogClickListener4
import unnamed.LogUtil2
import unnamed.ScreenUtils2

/**
 * Base of the app's screens: hands the device's navigation mode (gesture bar or three keys) to
 * the screen, and offers the shared action bar and permission dialog helpers.
 */
open class CountActivity : FragmentActivity() {
    /** The screen as its dialogs' host; screens set it to themselves before their first dialog. */
    @JvmField
    protected var mActivity: Activity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ScreenUtils2.isBarGestureNavigation(this)) {
            onBarGestureNavigation()
        } else {
            onThreeKeysNavigation()
        }
        checkPermission()
    }

    /**
     * Asks for the permissions the screen needs when it is created; screens that read local
     * resources (ringtones, wallpapers, icons) ask for storage access here.
     */
    protected open fun checkPermission() {
    }

    /** Called from onCreate when the device navigates by the gesture bar. */
    open fun onBarGestureNavigation() {
    }

    /** Called from onCreate when the device navigates by the three navigation keys. */
    open fun onThreeKeysNavigation() {
    }

    /**
     * The navigation mode changed (way 0: the system value, 1: the system mode; see
     * INavBarChangeListener.onNavChange); pages that lay out a bottom bar redo it.
     */
    open fun onNavChange(way: Int, isSelfChange: Boolean?, newNavMode: Int?) {
    }

    /** Shows the back arrow in the action bar; its click reaches onNavigateUp. */
    fun setHomeAsUp(actionBar: ActionBar?) {
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun setImmersiveEffectEnable(toolbar: HnToolBar) {
        toolbar.setHnImmersiveEffectEnable(true)
    }

    /**
     * Binds the page's scroll view to its blur pattern, so the top bar (in topContainer) blurs the
     * content scrolled under it. Nothing is bound when the layout lacks the view or the pattern.
     */
    fun bindScrollView(scrollView: ScrollView?, pattern: HnBlurBasePattern?, topContainer: HnBlurTopContainer?) {
        if (scrollView == null || pattern == null) {
            return
        }
        HnPatternHelper.bindScrollView(scrollView, pattern)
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
        fun createPermissionDialog(activity: Activity): AlertDialog {
            val dialog = AlertDialog.Builder(activity)
                .setMessage(R.string.permission_denied_message)
                .setPositiveButton(R.string.permission_go_settings, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(DialogClickListener4(dialog, activity, 1))
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(DialogClickListener4(dialog, activity, 0))
            return dialog
        }

        /** The permission dialog's cancel button: the dialog closes, and the screen that asked with it. */
        @JvmStatic
        fun onDialogClick(dialog: AlertDialog, activity: Activity, view: View) {
            ThemeHelper.safeDismissDialog(dialog)
            activity.finish()
        }
    }
}
