/*
 * Watches the default display and keeps the activity's isScreenOn flag in step with it. When the
 * screen turns on, a LandingPageRunnable is posted to the root view after 50 ms. When it turns
 * off, the activity finishes if it is shown over the lock screen and KeyguardManagerUtils allows
 * closing. Added and removed displays are ignored, and the companion helper only asks the root
 * view to apply window insets again.
 */
package com.hihonor.android.thememanager

import android.hardware.display.DisplayManager
import android.view.Display

import com.hihonor.android.thememanager.utils.KeyguardManagerUtils

import unnamed.ExceptionLogger2
import unnamed.LandingPageRunnable
import unnamed.LogUtil2
import unnamed.MiscHelper

class LandingPageDisplayListener(private val activity: LandingPageActivity) :
    DisplayManager.DisplayListener {
    override fun onDisplayAdded(displayId: Int) {}

    override fun onDisplayChanged(displayId: Int) {
        // The lookup can return null for an id that no longer exists, and the event is then
        // dropped.
        val display: Display = activity.displayManager.getDisplay(displayId) ?: return
        if (displayId == Display.DEFAULT_DISPLAY) {
            // Only STATE_ON counts as on; every other display state counts as off.
            val isScreenOn: Boolean = display.state == Display.STATE_ON
            ExceptionLogger2.logFlag("isOn ", "LandingPageActivity_TAG", isScreenOn)
            // Acting only on a real change stops repeated events in the same state from posting
            // the runnable again or calling finish again.
            if (isScreenOn != activity.isScreenOn) {
                activity.isScreenOn = isScreenOn
                if (isScreenOn) {
                    LogUtil2.info("LandingPageActivity_TAG", "Screen lights up")
                    activity.binding.root.postDelayed(LandingPageRunnable(activity, 1), 50L)
                } else {
                    val isShowWhenLocked: Boolean = activity.isShowWhenLocked
                    val isCanCloseActivity: Boolean = KeyguardManagerUtils.isCanCloseActivity
                    MiscHelper.logBooleans("Screen goes out ",
                        " isKeyguardLocked ", "LandingPageActivity_TAG", isShowWhenLocked,
                        isCanCloseActivity)
                    if (activity.isShowWhenLocked && KeyguardManagerUtils.isCanCloseActivity) {
                        activity.finish()
                    }
                }
            }
        }
    }

    override fun onDisplayRemoved(displayId: Int) {}

    companion object {
        fun requestRootInsets(activity: LandingPageActivity) {
            activity.binding.root.requestApplyInsets()
        }
    }
}
