/*
 * Shows a bottom loading dialog while a theme is being applied. It closes itself on whichever
 * comes first: a THEME_APPLY_FINISHED event on the app event bus or a 40-second timeout. onCreate
 * registers with the bus and posts the timeout; the event handler drops that timeout and posts an
 * immediate finish instead. onResume creates the dialog on the first resume and finishes the
 * activity on any later one, so leaving and returning ends the screen. onDestroy unregisters,
 * clears pending posts and dismisses the dialog, while the NBS calls wrap lifecycle and input
 * methods for instrumentation.
 */
package com.wx.desktop.bathmos.operator.theme

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import com.misadex.LifecycleActivity
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.ui.view.BottomLoadingDialog
import com.wx.desktop.core.bean.EventActionBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppEventBus
import unnamed.NavBarUtil2

@NBSInstrumented
class ThemeApplyLoadingActivity : LifecycleActivity() {

    /**
     * Main-looper handler that holds the pending finish post; removeCallbacksAndMessages(null)
     * clears it.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Null until the first onResume; once it is non-null, the screen has already been shown once.
     */
    private var dialog: BottomLoadingDialog? = null

    /**
     * Set to true when the 40-second timeout ends the screen, and to false when the event path
     * does.
     */
    private var isTimeoutFinish = false

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        NavBarUtil2.setNavigationBarStatusBarTranslucent(this)
        this.setContentView(R.layout.activity_theme_apply)
        // Registered here and unregistered in onDestroy, so events arrive for the whole life of
        // the activity, including while it is stopped.
        AppEventBus.getDefault().register(this)
        scheduleFinish(MAX_FINISH_SEC, true)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        AppEventBus.getDefault().unregister(this)
        // Drops any pending finish post so it cannot run after destruction.
        uiHandler.removeCallbacksAndMessages(null)
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventActionBean?) {
        // Null events and other flags are ignored.
        if (event?.eventFlag == "THEME_APPLY_FINISHED") {
            ModuleSharedComponents.logger.i(TAG, "Received THEME_APPLY_FINISHED event")
            // Clears the 40-second timeout first, so only one finish post is pending; the new post
            // then finishes on the next main-loop turn with isTimeoutFinish false.
            uiHandler.removeCallbacksAndMessages(null)
            scheduleFinish(APPLIED_WAIT_FINISH_SEC, false)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // The first resume shows the dialog; any later resume, such as returning from another app,
        // finishes the activity instead.
        if (dialog == null) {
            dialog = BottomLoadingDialog(this).apply {
                canceledOnTouchOutside = true
                // A back press dismisses the dialog and closes the activity together.
                onBackPressedListener = {
                    dismiss()
                    finish()
                }
                show()
            }
            NBSAppInstrumentation.activityResumeEndIns()
            return
        }
        finish()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    private fun scheduleFinish(delaySec: Long, isTimeout: Boolean) {
        uiHandler.postDelayed({
            // Skips the finish if the activity is already closing, for example after a back press
            // or a second resume.
            if (!isFinishing && !isDestroyed) {
                isTimeoutFinish = isTimeout
                finish()
            }
        }, delaySec * 1000L)
    }

    private companion object {
        private const val TAG = "ThemeApplyLoadingActivity"

        /**
         * Upper bound on how long the screen waits without the finished event.
         */
        private const val MAX_FINISH_SEC = 40L

        /**
         * Zero means the finish runs on the next main-loop turn after the event.
         */
        private const val APPLIED_WAIT_FINISH_SEC = 0L

    }
}
