/*
 * Routes an incoming deep-link intent by its URI path, then closes itself. onCreate reads the
 * path, and realHandle picks a handler. Home and out-link paths start the Bathmos screen with the
 * deep link. Wallpaper paths load a pending request and user info on the app's IO scope, then
 * switch to the main thread to apply the wallpaper. Every branch ends in finish, either directly
 * or through finishActivity, which logs the reason first, and onDestroy cancels the wallpaper job
 * if it is still running.
 */
package com.wx.desktop.open

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.common.R
import com.wx.desktop.core.base.view.AbstractActivity
import com.wx.desktop.core.util.ContextUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.IntentDataUtil
import unnamed.LogFormatter
import unnamed.SpUtils

private const val TAG = "DeepLinkActivity"

@NBSInstrumented
class DeepLinkActivity : AbstractActivity(), CoroutineScope by CoroutineScope(Dispatchers.Main) {

    /**
     * Holds the job launched by handleSetWallpaper; it stays null on other paths, so the cancel in
     * onDestroy does nothing there.
     */
    private var disposable: Job? = null

    /**
     * Set from the pending request's roleID just before the wallpaper call; it stays 0 on every
     * other path.
     */
    private var roleId = 0

    // finish自己,附带记录 finish 时的原因
    private fun finishActivity(msg: String) {
        ModuleSharedComponents.logger.i(TAG, "finishActivity: $msg")
        finish()
    }

    private fun getPath(): String {
        // A missing intent or URI gives "", which matches no route and lands in the unsupported
        // branch.
        return intent?.data?.path ?: ""
    }

    private fun handleHomeIndex() {
        ModuleSharedComponents.logger.i(TAG, "handleHomeIndex")
        val deepLink = IntentDataUtil.receiveDeepLink(intent) ?: ""
        // Auto-detection is turned off only for the exact link "lockscreen_pendant"; a missing
        // link becomes "" and leaves it on.
        val enableAutoDetectWallpaper = deepLink != "lockscreen_pendant"

        IBathmosApi.get().startBathmos(
            this, deepLink, enableAutoDetectWallpaper,
            (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        // Closes right after handing off, so this activity does not stay on screen behind the
        // started one.
        finish()
    }

    /**
     * Same steps as handleHomeIndex; the two differ only in which paths realHandle sends to them.
     */
    private fun handleOutLink() {
        ModuleSharedComponents.logger.i(TAG, "handleOutLink")
        val deepLink = IntentDataUtil.receiveDeepLink(intent) ?: ""
        val enableAutoDetectWallpaper = deepLink != "lockscreen_pendant"
        IBathmosApi.get().startBathmos(
            this, deepLink, enableAutoDetectWallpaper,
            (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }

    private fun handleSetWallpaper() {
        // Runs on the application's IO scope rather than this activity's scope, which is why the
        // job is stored for cancelling in onDestroy.
        disposable = ContextUtil.getApp().ioScope.launch {
            val req = SpUtils.loadPendingWallpaperSetRequest()
            val userInfo: String = SpUtils.getUserAppInfo()
            ModuleSharedComponents.logger.i(TAG, "handleSetWallpaper() req=$req, userInfo=${LogFormatter.forLog(userInfo)}")
            // Both a stored request and non-empty user info are required; if either is missing,
            // the activity closes without touching the wallpaper.
            if (userInfo.isEmpty() || req == null) {
                // finish must run on the main thread, hence the switch out of the IO coroutine.
                withContext(Dispatchers.Main) {
                    finishActivity("no req or user info , finish.")
                }
                return@launch
            }
            roleId = req.roleID
            withContext(Dispatchers.Main) {
                // Any failure from setWallpaper is only logged, so the toast and finish below
                // still run.
                try {
                    IWallpaperApi.get().setWallpaper(this@DeepLinkActivity, roleId, true, 5)
                } catch (e: Throwable) {
                    ModuleSharedComponents.logger.w(TAG, "setWallpaper ex: $e")
                }
                Toast.makeText(applicationContext, R.string.sdk_set_wallpaper_err_no_data,
                    Toast.LENGTH_LONG).show()
                finishActivity("done")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = getPath()
        ModuleSharedComponents.logger.d(TAG, "onCreate $path")
        realHandle(path)
    }

    private fun realHandle(path: String) {
        ModuleSharedComponents.logger.d(TAG, "realHandle path=$path")
        // Matching is exact, so for example "/wallpaper/" or "/Wallpaper" falls through to the
        // else branch.
        when(path) {
            // home
            HOME,
            OUT_LINK -> {
                handleOutLink()
            }

            HOME_INDEX -> {
                handleHomeIndex()
            }

            WALLPAPER,
            SET_WALLPAPER -> {
                handleSetWallpaper()
            }

            else -> {
                finishActivity("$path is not support")
            }
        }
    }

    override fun onDestroy() {
        ModuleSharedComponents.logger.i(TAG, "onDestroy() called")
        disposable?.cancel()
        super.onDestroy()
    }

    /**
     * Paths compared against the intent data's path in realHandle.
     */
    companion object {
        private const val HOME = "/interaction"
        private const val HOME_INDEX = "/home_bathmos/index"
        private const val OUT_LINK = "/outLink"
        private const val WALLPAPER = "/wallpaper"
        private const val SET_WALLPAPER = "/set_wallpaper"
    }

}
