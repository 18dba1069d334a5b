/*
 * Watches the secure setting childmode_status on the main thread and reacts when its on/off value
 * flips: switching on shows a child mode dialog and switching off relaunches the app.
 * startListener stores the current value and registers the observer, and onChange compares each
 * new reading against it and marks a change as pending. If an activity is resumed at that moment,
 * the change is handled at once. Otherwise the listener subscribes to ActivityMgr resume events
 * and handles the change on the next resume of a page that ignoreDialog does not exclude, then
 * unsubscribes.
 */
package com.hihonor.android.thememanager.child

import android.app.Activity
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.blankj.utilcode.util.AppUtils
import com.hihonor.android.thememanager.DialogManager
import com.hihonor.android.thememanager.PageActivity
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.logic.link.ac.ThirdApiActivity
import unnamed.ActivityResumeListener
import unnamed.AppLogger

internal class ChildModeListener(cxt: Context) :
    ContentObserver(Handler(Looper.getMainLooper())),
    ActivityResumeListener {
    /**
     * Keeps the application context so the listener holds no Activity reference.
     */
    private val mContext: Context = cxt.applicationContext
    /**
     * Last observed setting value; repeated notifications without a real flip are ignored because
     * new readings are compared against it.
     */
    private var mChildModeSettings = false
    /**
     * Set when a flip is pending and cleared by handleChange, so each flip is acted on at most
     * once.
     */
    private var mIsChildModeChanged = false

    /**
     * Pages on which the child mode dialog is not shown.
     */
    private fun ignoreDialog(activity: Activity): Boolean {
        return (
            activity.javaClass == PageActivity::class.java ||
                activity.javaClass == ThirdApiActivity::class.java
            )
    }

    private var isActivityResumeCallbackAdd = false
    private fun registerActivityCallback() {
        // The guard keeps registration with ActivityMgr single even if several changes arrive
        // before any resume.
        if (!isActivityResumeCallbackAdd) {
            ActivityMgr.onBindResumeEvent(true, this@ChildModeListener)
            isActivityResumeCallbackAdd = true
        }
    }

    private fun showDialog(activity: Activity) {
        // Skips the child mode dialog while dialog 16 or dialog 7 is already displayed.
        if (DialogManager.isDialogShowing(16) ||
            DialogManager.isDialogShowing(7)
        ) {
            AppLogger.debug(TAG, "Not need show dialog")
        } else {
            ChildProtectionManager.showChildModeDialog(activity)
        }
    }

    private fun unregisterActivityCallback() {
        if (isActivityResumeCallbackAdd) {
            isActivityResumeCallbackAdd = false
            ActivityMgr.onBindResumeEvent(false, this@ChildModeListener)
        }
    }

    /**
     * check childmode status
     */
    internal fun getChildModeStatus(context: Context): Boolean {
        val result = Settings.Secure.getInt(
            context.contentResolver,
            CHILD_MODE_STATUS,
            -1
        )
        // A missing setting falls back to -1, so only a stored value of exactly 1 counts as
        // enabled; 0, -1 or any other number gives false.
        return result == 1
    }

    override fun onActivityResume(activity: Activity) {
        AppLogger.debug(TAG, "onActivityResume")
        if (!mIsChildModeChanged) {
            AppLogger.debug(TAG, "onActivityResume Child mode not change")
            return
        }
        // An excluded page leaves the pending flag and the subscription in place, so the change
        // waits for the next eligible resume.
        if (ignoreDialog(activity)) {
            return
        }
        handleChange(activity)
    }

    private fun handleChange(activity: Activity) {
        // The flag and the subscription are cleared before acting, so a later resume does not
        // repeat the dialog or the relaunch.
        mIsChildModeChanged = false
        unregisterActivityCallback()
        if (mChildModeSettings) {
            AppLogger.debug(TAG, "showChildModeDialog")
            showDialog(activity)
        } else {
            AppLogger.debug(TAG, "relaunchApp")
            AppUtils.relaunchApp()
        }
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        AppLogger.debug(TAG, "onChange selfChange=$selfChange, uri=$uri")
        val tempStatus = getChildModeStatus(mContext)
        // For example, a stored false with the setting now 1 proceeds, while a stored true with
        // the setting still 1 returns here.
        if (mChildModeSettings == tempStatus) {
            AppLogger.info(TAG, "child mode not changed")
            return
        }
        mChildModeSettings = tempStatus
        mIsChildModeChanged = true
        // This immediate path does not consult ignoreDialog.
        val resumeActivity = ActivityMgr.getResumeActivity()
        if (resumeActivity != null) {
            handleChange(resumeActivity)
        } else {
            registerActivityCallback()
        }
    }

    internal fun startListener() {
        AppLogger.debug(TAG, "startListener")
        // The baseline is read before registering, so the first onChange compares against the
        // state at start.
        mChildModeSettings = getChildModeStatus(mContext)
        val uriFor = Settings.Secure.getUriFor(CHILD_MODE_STATUS)
        // notifyForDescendants is false, so only this exact setting URI triggers onChange.
        mContext.contentResolver.registerContentObserver(uriFor, false, this)
    }

    companion object {
        private const val TAG = "ChildModeListener"

        private const val CHILD_MODE_STATUS = "childmode_status"
    }
}
