/*
 * Shows an AI wallpaper's detail screen and, after a live wallpaper is applied, waits for the
 * outcome before reporting it. The lazily created WallpaperDetailStrategy is handed to the base
 * activity, and its apply callback is routed to appBack. appBack registers a one-shot receiver on
 * the application context and suspends until a matching broadcast arrives or three seconds pass.
 * It then hands a LiveWallpaperApplyResult to the caller's function. The lifecycle, key and touch
 * overrides only wrap the superclass calls with instrumentation hooks.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.lifecycle.lifecycleScope
import com.hihonor.android.thememanager.aimagic.strategy.IDetailActionStrategy
import com.hihonor.android.thememanager.aimagic.strategy.WallpaperDetailStrategy
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.wallpaper.bean.LiveWallpaperApplyResult
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import unnamed.LogHelper
import unnamed.LogUtil2

@NBSInstrumented
class AiWallpaperDetailActivity: AiProductDetailActivity() {
    /**
     * Created on first use, so provideStrategy and onCreate see the same instance, and the
     * callback set in onCreate belongs to the strategy the base class drives.
     */
    private val wallpaperStrategy: WallpaperDetailStrategy by lazy {
        WallpaperDetailStrategy()
    }

    override fun provideStrategy(): IDetailActionStrategy = wallpaperStrategy

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState)
        // Set after super.onCreate. The argument the strategy passes to this callback becomes
        // appBack's onEnd, so the strategy receives the outcome through its own function.
        wallpaperStrategy.onApplyResultBack = {
            appBack(it)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    companion object {
        private const val TAG = "AiWallpaperDetailActivity_TAG"

        /**
         * Public tags for the third argument of LiveWallpaperApplyResult. Results built from the
         * broadcast in appBack carry ERROR_SOURCE_PLAY_LIVE_WP.
         */
        const val ERROR_SOURCE_APPLY_LIVE_WP = "0"
        const val ERROR_SOURCE_PLAY_LIVE_WP = "1"
        /**
         * The receiver's filter matches only this action, so the sender must broadcast exactly
         * this string.
         */
        private const val APPLY_LIVE_WALLPAPER_ACTION =
            "com.hihonor.android.thememanager.action.APPLY_LIVE_WALLPAPER"
        private const val APPLY_LIVE_WALLPAPER_RESULT = "apply_live_wallpaper_result"
        private const val APPLY_LIVE_WALLPAPER_ERROR_MSG = "apply_live_wallpaper_error_msg"

        /**
         * Milliseconds appBack waits for the broadcast. When this runs out, the apply counts as
         * successful.
         */
        private const val APPLY_TIMEOUT = 3000L
    }

    /**
     * Registers on the application context rather than the activity. From API 33 an export flag is
     * required, and RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out. Older versions
     * register without a flag.
     */
    private fun registerApplyLiveWallpaperReceiver(receiver: BroadcastReceiver) {
        val filter = IntentFilter(APPLY_LIVE_WALLPAPER_ACTION)
        if (Build.VERSION.SDK_INT >= 33) {
            ThemeManagerApp.getApp().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            ThemeManagerApp.getApp().registerReceiver(receiver, filter)
        }
    }

    // 当应用动态壁纸时，等待动态壁纸应用结果（超时则视为成功）后回调 onEnd
    fun appBack(
        onEnd: (liveResult: LiveWallpaperApplyResult) -> Unit = {}
    ) {
        // Runs in the activity's lifecycle scope. Destroying the activity cancels the wait and
        // triggers the cancellation handler below, and onEnd is then never called.
        lifecycleScope.launch {
            // Yields null once APPLY_TIMEOUT passes, cancelling the suspended coroutine inside.
            val resultWrap = withTimeoutOrNull(APPLY_TIMEOUT) {
                suspendCancellableCoroutine<LiveWallpaperApplyResult> { continuation ->
                    val applyLiveWallpaperReceiver: BroadcastReceiver =
                        object : BroadcastReceiver() {
                            override fun onReceive(context: Context?, intent: Intent?) {
                                LogUtil2.info(TAG, "applyLiveWallpaper onReceive")
                                // 只接受主题应用自身发出的广播
                                if (!"com.hihonor.android.thememanager".equals(
                                        intent?.getPackage()
                                    )
                                ) {
                                    LogUtil2.info(TAG, "applyLiveWallpaper is not valid sender return");
                                    return;
                                }
                                // A missing extra or a null intent defaults to true, so a bare
                                // broadcast counts as success.
                                val result = intent?.getBooleanExtra(
                                    APPLY_LIVE_WALLPAPER_RESULT,
                                    true
                                ) ?: true
                                val errorMsg = intent?.getStringExtra(
                                    APPLY_LIVE_WALLPAPER_ERROR_MSG
                                )
                                // Resuming ends the wait with the broadcast's outcome, tagged as
                                // coming from live wallpaper playback.
                                continuation.resume(
                                    LiveWallpaperApplyResult(
                                        result,
                                        errorMsg,
                                        ERROR_SOURCE_PLAY_LIVE_WP
                                    )
                                )
                                // Unregistering here makes the receiver handle only one valid
                                // broadcast.
                                ThemeManagerApp.getApp().unregisterReceiver(this)
                            }
                        }
                    registerApplyLiveWallpaperReceiver(applyLiveWallpaperReceiver)
                    // Runs on timeout or scope cancellation and unregisters the receiver, so it
                    // does not stay attached to the application.
                    continuation.invokeOnCancellation {
                        LogHelper.log(
                            "applyLiveWallpaper cancel: ",
                            LogUtil2.printException(it),
                            TAG
                        )
                        ThemeManagerApp.getApp()
                            .unregisterReceiver(applyLiveWallpaperReceiver)
                    }
                }
            }

            // A null result means the timeout hit. The fallback carries only a true flag.
            val resultData = if (resultWrap == null) {
                LogUtil2.info(TAG, "applyLiveWallpaper timeout")
                LiveWallpaperApplyResult(
                    true
                )
            } else {
                resultWrap
            }
            onEnd.invoke(resultData)
        }
    }

    /**
     * This override and the lifecycle overrides below only surround the superclass call with begin
     * and end instrumentation hooks.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop()
    }

    /**
     * Reports the key code to instrumentation, then keeps the default key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Passes each touch event to the gesture instrumentation before normal dispatch. The returned
     * value is unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev)
    }
}
