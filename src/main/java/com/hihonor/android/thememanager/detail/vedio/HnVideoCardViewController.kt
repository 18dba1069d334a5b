/*
 * Ties a video card's playback to the lifecycle of its hosting activity. Resuming starts the video
 * and a main-thread poll that plays or pauses it every 1000 ms, based on whether it is on screen.
 * Pausing or stopping cancels the poll, and destroying the activity ends it and releases the view.
 * The controller registers itself when it is constructed and unregisters on destroy.
 */
package com.hihonor.android.thememanager.detail.vedio

import android.app.Activity
import unnamed.ValueLogger
import android.app.Application
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.theme.transition.DetailPhotoBrowserWrapper
import unnamed.AppForegroundUtils
import unnamed.LogUtil2

class HnVideoCardViewController(
    var activity: Activity,
    var hnVideoCardView: HnVideoCardView,
    var itemInfo: ItemInfo,
    photoBrowserWrapper: DetailPhotoBrowserWrapper?,
) : Application.ActivityLifecycleCallbacks {
    private var isDestroy = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself after each run, so the check repeats until its callbacks are removed or the
     * destroy flag is set. A null wrapper keeps visible false, so the video stays paused.
     */
    private val checkVisibilityRunnable: Runnable = object : Runnable {
        override fun run() {
            val visible =
                hnVideoCardView!!.getGlobalVisibleRect(Rect()) && photoBrowserWrapper != null && !photoBrowserWrapper.isPreviewExit
            // Checked before acting, so a run that is already queued when the activity is
            // destroyed neither touches the destroyed view nor reposts itself.
            if (isDestroy) {
                return
            }
            if (visible) {
                hnVideoCardView!!.getPlayer()?.playInLayout()
            } else {
                hnVideoCardView!!.getPlayer()?.pausePlayInLayout()
            }
            ValueLogger.logBoolean("isVisible:", TAG, visible)
            handler.postDelayed(this, 1000)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {
        isDestroy = true
        hnVideoCardView!!.destroy()
        LogUtil2.info(TAG,
            "onActivityDestroyed ThemeStateUtil.isForeground() " + AppForegroundUtils.isForeground())
        activity.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityPaused(activity: Activity) {
        hnVideoCardView!!.pause()
        // Removing the pending run stops the loop; onActivityResumed posts it again.
        handler.removeCallbacks(checkVisibilityRunnable)
        ValueLogger.logBoolean("onActivityDestroyed ThemeStateUtil.isForeground() ",
            TAG,
            AppForegroundUtils.isForeground())
    }

    override fun onActivityResumed(activity: Activity) {
        hnVideoCardView!!.play(itemInfo)
        handler.post(checkVisibilityRunnable)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        hnVideoCardView!!.pause()
        handler.removeCallbacks(checkVisibilityRunnable)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        const val TAG = "video-HnVideoCardViewController"
    }

    init {
        // Registered on the activity itself rather than on the Application, so only this
        // activity's lifecycle events arrive here.
        activity.registerActivityLifecycleCallbacks(this)
    }
}
