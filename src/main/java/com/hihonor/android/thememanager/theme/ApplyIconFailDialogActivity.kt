/*
 * Shows one alert dialog whose message is a string resource passed in the launch intent, and
 * finishes the activity when that dialog goes away. The companion start puts the id under the
 * stringId extra and adds FLAG_ACTIVITY_NEW_TASK, so a non-activity context can launch it. Launch
 * errors are logged rather than thrown. onCreate reads the id back and hands it to createDialog.
 * The other overrides only wrap base calls with instrumentation markers.
 */
package com.hihonor.android.thememanager.theme

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.utils.myShow
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.LogHelper
import unnamed.LogUtil2

/**
 * 应用图标失败弹框
 */
@NBSInstrumented
class ApplyIconFailDialogActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        val stringId = intent.getIntExtra(EXTRA_STRING_ID, 0)
        // 0 is also what getIntExtra returns when the extra is missing, so a launch without an id
        // shows no dialog.
        if (stringId != 0) {
            createDialog(stringId)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    private fun createDialog(stringId: Int) {
        // The dialog is not built once the activity is already finishing.
        if (!isFinishing) {
            // The OK button only dismisses the dialog. finish comes from the dismiss listener,
            // which fires on any dismissal, so every way of closing the dialog also closes the
            // activity.
            val alertDialog = AlertDialog.Builder(this, ThemeHelper.getAlertDialogThemeId())
                .setMessage(stringId)
                .setPositiveButton(R.string.listitem_ok) { di, which -> di.dismiss() }
                .setOnDismissListener { finish() }
                .setTitle(R.string.applytheme_dialog_info_title)
                .create()
            alertDialog.myShow()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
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

    companion object {

        private const val EXTRA_STRING_ID = "stringId"

        fun start(context: Context, stringId: Int) {
            // Any exception from building or starting the intent is caught and logged, so callers
            // never see a launch failure.
            try {
                val intent = Intent(context, ApplyIconFailDialogActivity::class.java)
                intent.putExtra(EXTRA_STRING_ID, stringId)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (ex: Exception) {
                LogHelper.logMessage("start fail ", LogUtil2.printException(ex), "ApplyIconFailDialogActivity")
            }
        }
    }
}
