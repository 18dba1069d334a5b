/*
 * Hosts WebAC's web content for the task-wall gold-coin flow and wraps each lifecycle, key and
 * touch callback with NBS instrumentation calls around the superclass call. The launching intent's
 * "web_intent_from" extra may equal FROM_TASK_WALL_PAGE. If it does and the window enters
 * multi-window mode, a non-cancelable dialog appears, and its only button dismisses it and
 * finishes the activity. Leaving multi-window mode, a launch from elsewhere, or destruction
 * releases that dialog through one helper, which keeps mMultiWindowDialog null whenever no dialog
 * is held. Immersive mode is switched off, so bar setup falls through to WebAC.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.initImmersiveActionBar
import com.hihonor.android.thememanager.logic.web.ac.WebAC
import com.hihonor.android.thememanager.utils.myShow
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.CommonDialog
import unnamed.LogUtil2

@NBSInstrumented
@Route(path = "/theme/GoldCoinWebSubActivity")
class GoldCoinWebNewActivity : WebAC() {
    /**
     * Dialog currently held by this activity; null until handleMultiWindow builds one and again
     * after releaseMultiWindowDialog.
     */
    private var mMultiWindowDialog: CommonDialog? = null

    private fun handleMultiWindow() {
        // Builds a fresh dialog on each call and stores it in the field so
        // releaseMultiWindowDialog can later dismiss it.
        mMultiWindowDialog = CommonDialog.Builder(this)
            .setTitle(com.misadex.ipspace.ipc.R.string.hint)
            .setMessage(getString(R.string.spread_screen_toast))
            .setPositiveButton(getString(R.string.i_know), ::onMultiWindowConfirm).create()
        mMultiWindowDialog?.apply {
            // Not cancelable, so back or an outside touch cannot close it; the positive button is
            // the only way out, and it ends the activity.
            setCancelable(false)
            myShow()
        }
    }

    private fun onMultiWindowConfirm(di: DialogInterface, which: Int) {
        di.dismiss()
        finish()
    }

    /**
     * The constant is the receiver of the comparison, so a missing extra (null) gives false.
     */
    private fun isFromTaskWallPage(): Boolean = FROM_TASK_WALL_PAGE == intent.getStringExtra("web_intent_from")

    private fun releaseMultiWindowDialog() {
        // Returns early when no dialog exists, so repeated calls, or a call before any dialog was
        // built, do nothing.
        val iterator = mMultiWindowDialog ?: return
        if (iterator.isShowing) {
            iterator.dismiss()
        }
        // Clearing the field drops the reference even when the dialog was already hidden.
        mMultiWindowDialog = null
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val ev = event
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Returning false makes onDefaultBar take its super branch and makes onSystemBar forward the
     * mode to WebAC.
     */
    override fun isImmersiveEnable(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDefaultBar() {
        if (isImmersiveEnable()) {
            Box.gone(acWebBar)
            initImmersiveActionBar(findViewById<View>(R.id.parameter_fragment_container_new) as ViewGroup, {
                onTitleBack()
                false
            }, "")
        } else {
            super.onDefaultBar()
        }
    }

    
    override fun onDestroy() {
        LogUtil2.info(TAG, "onDestroy")
        // Dismisses any dialog still showing before the activity itself is destroyed.
        releaseMultiWindowDialog()
        super.onDestroy()
    }

    
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        // Both conditions are needed; for example, entering multi-window after a launch from
        // another page takes the release branch, as does returning to full screen.
        if (isInMultiWindowMode && this.isFromTaskWallPage()) {
            this.handleMultiWindow()
        } else {
            this.releaseMultiWindowDialog()
        }
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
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

    override fun onSystemBar(mode: Int) {
        if (!isImmersiveEnable()) {
            super.onSystemBar(mode)
        }
    }

    companion object {
        /**
         * 来自任务墙页面
         */
        const val FROM_TASK_WALL_PAGE = "from_task_wall_page"

        private const val TAG = "GoldCoinWebNewActivity"
    }
}
